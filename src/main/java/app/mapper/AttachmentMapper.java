package app.mapper;

/** The clock as the download steps read it: seconds since the epoch (the stored refresh times are in seconds). */
public final class AttachmentMapper {
    private AttachmentMapper() {
    }

    public static long now() {
        return app.time.TimeKt.currentTimeSeconds();
    }
}
