/*
 * Wraps a RandomAccessFile and reads its FileDescriptor once at construction. getFD throws
 * IOException there if no descriptor is available.
 */
package ad.internal

import java.io.FileDescriptor
import java.io.RandomAccessFile

internal class FileHandle(randomAccessFile: RandomAccessFile) {
    private val file: RandomAccessFile

    val fileDescriptor : FileDescriptor

    init {
        this.file = randomAccessFile
        fileDescriptor = this.file.getFD()
    }
}
