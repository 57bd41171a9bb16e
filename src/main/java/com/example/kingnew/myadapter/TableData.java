/*
 * Holds a titled list of row maps for a table whose first position is a header, so row positions
 * are shifted by one.
 */
package com.example.kingnew.myadapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableData {

	private String title;
	private List<Map<String, Object>> rows= new ArrayList<Map<String, Object>>();

	public TableData(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void addRow(Map<String, Object> row) {
		rows.add(row);
	}

	public Map<String, Object> getRow(int position) {
		// Position 0 is the header; passing it would give index -1 and throw.
		return rows.get(position - 1); // 减1的原因是Header已经占了一行;
	}

	public List<Map<String, Object>> getRows() {
		return rows;
	}

	public int getRowCount() {
		// An empty table reports 0 instead of a header-only count. For example, 3 rows give 4.
		return rows.size() > 0 ? rows.size() + 1 : 0;
	}
}
