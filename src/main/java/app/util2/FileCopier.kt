package app.util2

import app.function.p_2
import java.io.File

interface FileCopier {
    /**
     * The in variance lets onProgress accept supertypes of Long as its arguments.
     */
    fun copyWithProgress(
        file: File,
        target: File,
        onProgress: p_2<in Long, in Long, Boolean>
    )
}
