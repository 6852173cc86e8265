package cn.com.elrotor.mobile.base.mvvm.model;

/**
 * What a paged load brought: whether the page was empty, whether it was the first page, and
 * whether another page may follow.
 */
public class PagingResult {
    public boolean isEmpty;
    public boolean isFirstPage;
    public boolean hasNextPage;

    public PagingResult(boolean isEmpty, boolean isFirstPage, boolean hasNextPage) {
        this.isEmpty = isEmpty;
        this.isFirstPage = isFirstPage;
        this.hasNextPage = hasNextPage;
    }
}
