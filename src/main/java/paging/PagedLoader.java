package paging;

/** What a paged list loads next: the flags, the filter, where to continue and the page size. */
public final class PagedLoader {

    /** The filter a paged list applies to its items (null: none); carried from page to page. */
    public interface Filter {
    }

    public static final class Params {
        public final boolean refresh;
        public final boolean reset;
        public final Filter filter;
        public final String cursor;
        public final String query;
        public final int pageSize;

        public Params(boolean refresh, boolean reset, Filter filter, String cursor, String query, int pageSize) {
            this.refresh = refresh;
            this.reset = reset;
            this.filter = filter;
            this.cursor = cursor;
            this.query = query;
            this.pageSize = pageSize;
        }
    }

    private PagedLoader() {
    }
}
