/*
 * Lists named items that carry a spell string and groups them under sticky headers keyed on the
 * first character of each spell. It also builds a letter index for jumping to a section. setData
 * fills the base list, then rebuilds the ordered letter list and the letter-to-first-position map
 * that getSectionLetters and getPositionForLetter read, so those two reflect only data passed
 * through setData. The header id and header text both come from the same item's spell, so
 * consecutive rows that share a first character share one header. Tapping a row reports its name,
 * and the row's add button is always hidden.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.javabean.HanziAndSpellBean;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

public class HanziSectionAdapter extends BaseRecyclerAdapter<HanziAndSpellBean> implements StickyHeaderAdapter<HanziSectionAdapter.SectionHeaderViewHolder> {

    private OnNameClickListener listener;
    /**
     * Holds the distinct first letters in the order they first appear in the data.
     */
    private List<String> letters = new ArrayList<>();
    /**
     * Maps each letter to the index of the first item whose spell starts with it; later items with
     * the same letter are ignored.
     */
    private HashMap<String, Integer> letterPositions = new HashMap<>();
    private Context context;

    public HanziSectionAdapter(Context context) {
        this.context = context;
    }

    public void setOnNameClickListener(OnNameClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_secondlist, parent, false);
        return new CompanyItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position, final HanziAndSpellBean item) {
        if (holder1 instanceof CompanyItemViewHolder) {
            CompanyItemViewHolder holder = (CompanyItemViewHolder)holder1;
            holder.nameView.setText(item.getName());
            holder.addButton.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNameClicked(item.getName());
                    }
                }
            });
        }
    }

    class CompanyItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        Button addButton;

        public CompanyItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.item_text_addcropcategory_list);
            addButton = (Button)itemView.findViewById(R.id.addcategory_or_cancel);
        }
    }

    public interface OnNameClickListener {
        void onNameClicked(String name);
    }

    // Header id: the first spell letter of the item, or -1 (no header) when the spell is empty
    @Override
    public long getHeaderId(int position) {
        if (position >= 0 && position <= dataList.size() - 1) {
            // An empty spell gets no header, as setData also skips such items.
            String spell = dataList.get(position).getSpell();
            if (TextUtils.isEmpty(spell)) {
                return -1;
            }
            // The char widens to a long, so the id is the character's code and 'b' and 'B' give
            // different ids and separate headers. For example, spells "bai" and "bo" both give 98
            // and share one header.
            return spell.charAt(0);
        }
        return -1;
    }

    public  SectionHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_head, parent, false);
        return new SectionHeaderViewHolder(view);
    }

    public void onBindHeaderViewHolder(SectionHeaderViewHolder holder, int position) {
        // Uses position as an index into dataList, so the header shows the letter of that item;
        // an empty spell shows no letter.
        String spell = dataList.get(position).getSpell();
        holder.titleView.setText(TextUtils.isEmpty(spell) ? "" : "" + spell.charAt(0));
    }

    static class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    @Override
    public void setData(List<HanziAndSpellBean> dataList) {
        super.setData(dataList);
        // Fresh collections replace the old ones so that letters from a previous data set never
        // linger.
        letters = new ArrayList<>();
        letterPositions = new HashMap<>();
        for (int i = 0; i < dataList.size(); i++) {
            HanziAndSpellBean bean = dataList.get(i);
            // Skipped items still advance i, so the stored positions remain indices into the full
            // list. For example, spells "", "an", "bo", "ba" give letters [a, b] with positions
            // a→1 and b→2.
            if (TextUtils.isEmpty(bean.getSpell())) {
                continue;
            }
            String letter = bean.getSpell().substring(0, 1);
            if (!letters.contains(letter)) {
                letters.add(letter);
            }

            if (!letterPositions.containsKey(letter)) {
                letterPositions.put(letter, i);
            }
        }
    }

    public String[] getSectionLetters() {
        // Returns null rather than an empty array when no item had a spell, so callers must handle
        // null.
        if (CollectionUtils.isEmptyCollection(letters)) {
            return null;
        }
        String[] arr = new String[letters.size()];
        arr = letters.toArray(arr);
        return arr;
    }

    public int getPositionForLetter(char letter) {
        // The char is turned into a one-character string to match the keys built in setData. The
        // lookup is case-sensitive, and -1 means no item starts with that letter.
        if (letterPositions.containsKey(letter + "")) {
            return letterPositions.get(letter + "");
        }
        return -1;
    }
}
