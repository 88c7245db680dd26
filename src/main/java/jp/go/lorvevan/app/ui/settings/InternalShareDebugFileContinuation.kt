/*
 * Copies a file from app-internal storage into a "debug" subdirectory under a timestamped name,
 * then emits a share event with a URI for the copy. A missing source emits FileNotFound instead. A
 * directory source yields only a new empty directory.
 */
package jp.go.lorvevan.app.ui.settings

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

internal suspend fun internalShareDebugFile(
    context: Context,
    fileName: String,
    viewModel: SettingsFragmentViewModel,
) {
    // Must match the authority of the FileProvider declared for the app, or getUriForFile throws.
    val authority = "${context.applicationContext.packageName}.fileprovider"

    val sourceFile = File(context.filesDir, fileName)
    if (!sourceFile.exists()) {
        viewModel.navigationChannel.emit(SettingsFragmentViewModel.Event.FileNotFound(fileName))
        return
    }

    val destinationDir = File(context.filesDir, "debug")
    destinationDir.mkdirs()

    val destinationFile = run {
        // fileName needs at least one dot: "app.log" becomes "app-<timestamp>.log", while "a.b.c"
        // keeps only "a" and "b", and a name without a dot throws.
        val file = File(
            destinationDir,
            "${fileName.split(".")[0]}-${viewModel.dateTimeProvider.currentTimestamp()}.${fileName.split(
                ".")[1]}"
        )
        if (!sourceFile.exists()) throw NoSuchFileException(sourceFile, reason = "The source file doesn't exist.")
        // A leftover copy with the same timestamp is replaced, and a failed delete aborts with
        // FileAlreadyExistsException.
        if (file.exists()) {
            if (!file.delete()) {
                throw FileAlreadyExistsException(
                    sourceFile,
                    file,
                    "Tried to overwrite the destination, but failed to delete it."
                )
            }
        }
        if (sourceFile.isDirectory) {
            if (!file.mkdirs()) {
                throw FileSystemException(sourceFile, file, "Failed to create target directory.")
            }
        } else {
            file.parentFile?.mkdirs()
            FileInputStream(sourceFile).use { input ->
                FileOutputStream(file).use { output ->
                    val buffer =
                        ByteArray(DEFAULT_BUFFER_SIZE)
                    // read returns -1 at end of stream, which ends the loop.
                    while (true) {
                        val byteCount = input.read(buffer)
                        if (byteCount < 0) break
                        output.write(buffer, 0, byteCount)
                    }
                }
            }
        }
        return@run file
    }

    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        FileProvider.getUriForFile(context, authority, destinationFile)
    } else {
        Uri.fromFile(destinationFile)
    }

    viewModel.navigationChannel.emit(SettingsFragmentViewModel.Event.ShareFile(uri))
}
