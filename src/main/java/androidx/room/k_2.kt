/*
 * Dispatches on a_5 to one of several unrelated tasks and casts b to the type that case expects.
 * Case 2 deletes the previous archive and lists the files under a log directory. It zips each
 * existing file of at least 4 bytes into the archive, deletes the directory's other entries on
 * success, and reports the path and outcome to each listener in L.h. The other cases refresh a
 * keyboard observer's helper, show progress on a root activity, or report completed transaction
 * restoring.
 */
package androidx.room

import android.text.TextUtils
import app.ui3.ScrollingKeyboardObserver
import com.vk.log.L
import com.vk.log.internal.utils.FileManager
import games.my.cloud.featureroot.RootActivity
import games.my.mrgs.authentication.mygames.internal.MyGamesImpl
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Collections
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import app.ui.util.CollectionUtils
import com.vk.superapp.api.contract.t_2
import kotlin.collections.emptyList

class k_2(
	val b: Any,
	val a_5: Int
): Runnable {

	override fun run() {
		// If a_5 does not match b's actual type, the cast in the chosen case throws
		// ClassCastException.
		when (a_5) {
			0 -> {
				(b as p_2).javaClass
				Collections.emptyList<Any>()
				throw NullPointerException()
			}
			
			1 -> {
				val observer = b as ScrollingKeyboardObserver
				observer.helper.refresh()
			}
			
			2 -> {
				val archiver = b as com.vk.log.internal.utils.b_2
				// The path is read before any deletion and is the value every listener receives,
				// whether archiving succeeds or fails.
				val archivePath = archiver.d.toString()
				var result: Boolean
				if (!TextUtils.isEmpty(archivePath))
					FileManager.d(File(archivePath))
				
				val dirPath = archiver.a.b
				val file = File(dirPath)
				val items =
					com.vk.log.internal.utils.b_2.a(CollectionUtils.listOf(file))
				val archive = archiver.d
				FileManager.e(archive)
				
				if (items.isNotEmpty()) {
					var outStream: FileOutputStream? = null
					var zipStream: ZipOutputStream? = null
					var inStream: FileInputStream? = null
					
					try {
						val bufferSize = 1024
						val buffer =
							ByteArray(bufferSize) { 0.toByte() }
						
						for (item in items) {
							// Directories, missing files and files shorter than 4 bytes are
							// skipped, so if none qualify, the output streams are never opened.
							if (item.exists() && item.isFile && item.length() >= 4L) {
								// The archive is only created once there is a file to put in it
								if (outStream == null) {
									outStream =
										FileOutputStream(archive)
									zipStream =
										ZipOutputStream(outStream)
								}
								// zipStream is set together with outStream just above, so this
								// continue only satisfies the nullable type.
								val zip = zipStream ?: continue
								val fileInputStream =
									FileInputStream(item.absolutePath)
								inStream = fileInputStream
								// Entry names are paths relative to dirPath; for example, dirPath
								// "/logs" and item "/logs/a/b.txt" give the entry "/a/b.txt".
								val entryName =
									item.absolutePath.substring(dirPath.length)
								zip.putNextEntry(
									ZipEntry(
										entryName
									)
								)
								
								var length: Int
								// read returns -1 at end of file, which ends the loop; each pass
								// copies up to 1024 bytes.
								while ((fileInputStream.read(
										buffer
									).also { length = it }) > 0
								) {
									zip.write(
										buffer,
										0,
										length
									)
								}
								
								zip.closeEntry()
								fileInputStream.close()
							}
						}
						
						// An archive of length zero counts as failure and is removed.
						result = archive.length() != 0L
						if (!result) {
							FileManager.d(archive)
						}
					} catch (e: Exception) {
						FileManager.d(archive)
						result = false
					} finally {
						// The last input stream may already be closed; runCatching swallows any
						// error from closing it again.
						runCatching { inStream?.close() }
						FileManager.b(zipStream)
						FileManager.b(outStream)
					}
				} else {
					FileManager.d(archive)
					result = false
				}
				
				// Every entry in dirPath except the archive goes to FileManager.d once the archive
				// is made; a failed archive or a null listing gives an empty list.
				val files = if (result) File(dirPath).listFiles() else null
				val filteredFiles =
					files?.filter { it != archive } ?: emptyList()
				for (file in filteredFiles) {
					FileManager.d(file)
				}
				
				// Listeners hear about every run, with result false when nothing was archived or
				// an exception occurred.
				for (listener in L.h) {
					listener.a(
						archivePath,
						result
					)
				}
			}
			
			3 -> {
				val impl = b as MyGamesImpl
				val listener = impl.j
				val userId = impl.socialId
				// The progress call reaches the activity held in the b field of the listener
				// stored on the implementation.
				val activity = (listener as t_2).b as RootActivity
				activity.showProgress()
			}
			
			else -> {
				val billing = b as games.my.mrgs.billing.a0_2
				// The restore-completed callback fires only when billing.f.a() is true; otherwise
				// this case does nothing.
				if (billing.f.a()) {
					billing.f.d().onTransactionsRestoreCompleted()
				}
			}
		}
	}
}
