package app.platform2

import app.download2.UnitContentDownloader

private lateinit var downloader: UnitContentDownloader

/** The platform's unit content downloader, set by MainApplication at start. */
var Platform2.unitContentDownloader: UnitContentDownloader
    get() = downloader
    set(value) {
        downloader = value
    }
