/*
 * Builds a new UnitDownloadTask for each requested unit. Each task gets the services this factory
 * holds, together with the unit and its destination path. Sessions share no flags or progress, and
 * each one stays idle until its caller subscribes and calls start.
 */
package app.download2

import app.database.CoursesDatabase
import app.download.DownloadInfo
import app.download.DownloadSession
import app.downloader.DownloadTaskFactory
import app.downloader.FileDownloaderFactory
import app.json.JsonProvider
import app.model.CourseUnit
import app.network2.NetworkParameters
import app.repository.CoursesRepository
import app.schedulers.SchedulerProvider
import unit.UnitFetcher
import app.util2.FileCopier
import app.util2.FileManager
import app.util2.Logger2
import app.util2.Sanitizer

class UnitDownloadTaskFactory(
    private val log: Logger2,
    private val config: DownloadInfo,
    private val fileUtil: FileManager,
    private val zipUtil: FileCopier,
    private val htmlUtil: Sanitizer,
    private val networkParameters: NetworkParameters,
    private val schedulers: SchedulerProvider,
    private val dbCourses: CoursesDatabase,
    private val coursesRepository: CoursesRepository,
    private val fileDownloaderFactory: FileDownloaderFactory,
    private val unitContentUrlUtil: UnitFetcher,
    private val jsonSerialization: JsonProvider
    ) : DownloadTaskFactory {


        /**
         * The path becomes the task's downloadId. When it is null, downloadFromUrl throws at its
         * destination check, which is reported as DownloadingState. downloadScorm then fails with
         * UnknownState.
         */
        override fun create(unit: CourseUnit, path: String?): DownloadSession {
            return UnitDownloadTask(
                unit,
                path,
                log,
                config,
                fileUtil,
                zipUtil,
                htmlUtil,
                networkParameters,
                schedulers,
                dbCourses,
                coursesRepository,
                fileDownloaderFactory,
                unitContentUrlUtil,
                jsonSerialization
            )
        }

}
