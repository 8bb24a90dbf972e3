package units;

import progress.UnitProgress;

/**
 * One unit row of a course's unit list: its completion, its download and its stored progress.
 */
public class UnitItem {
    public final int id;
    public boolean completed;
    public boolean downloading;
    public Boolean available;
    public Boolean refreshing;
    public UnitProgress progress;

    public UnitItem(int id, boolean completed) {
        this.id = id;
        this.completed = completed;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
