/*
 * Carries one page of LocalPublicGoods together with the total number of matches, so a caller can
 * show a page and still know the full count.
 */
package com.example.kingnew.javabean;

import java.util.List;
import me.torravel.dian.LocalPublicGoods;

/**
 * A page of public goods and the number of all matches.
 */
public class ListAndCountBean {
    /**
     * Set independently of list, so it may exceed list.size(); e.g. count 57 with a page of 20
     * items.
     */
    private long count;
    private List<LocalPublicGoods> list;

    public ListAndCountBean(long count, List<LocalPublicGoods> list) {
        this.count = count;
        this.list = list;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public List<LocalPublicGoods> getList() {
        return list;
    }

    public void setList(List<LocalPublicGoods> list) {
        this.list = list;
    }
}
