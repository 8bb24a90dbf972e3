/*
 * Gives two factories from the downloading package names usable within this package.
 */
package app.downloader

typealias DownloadTaskFactory = downloading.ActiveDownloadFactory

typealias FileDownloaderFactory = downloading.FileDownloaderFactory
