package app.download2

/** Why the HTML unit downloader failed on its own side (IO: the index file could not be written). */
enum class DownloaderError {
    IO
}
