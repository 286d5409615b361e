/*
 * Holds one page of records of type T, with total as a separate int that is not taken from the
 * list size.
 */
package com.zalvania.user.bean;

import java.util.List;

/**
 * 分页数据实体类
 */

public class PageBean<T> {

    private List<T> records;
    private int total;

    public List<T> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
