package com.leo.afbaselibrary.nets.entities;

import java.util.List;

/**
 * One page of a paged list; pages are 1-based.
 */
public class PageListEntity<T> {
    private List<T> content;
    private int totalPages;
    private long totalElements;

    public List<T> getContent() {
        return content;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public long getTotalElements() {
        return totalElements;
    }
}
