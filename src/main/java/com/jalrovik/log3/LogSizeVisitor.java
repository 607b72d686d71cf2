/*
 * Adds the size of each file that Files.walkFileTree visits into slot 0 of a caller-owned array,
 * which is how the total reaches the caller after the walk; directories add nothing.
 */
package com.jalrovik.log3;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

public final class LogSizeVisitor extends SimpleFileVisitor {

    public final long[] totalSize;

    public LogSizeVisitor(long[] totalSize) {
        this.totalSize = totalSize;
    }

    @Override // java.nio.file.SimpleFileVisitor, java.nio.file.FileVisitor
    public final FileVisitResult visitFile(Object file, BasicFileAttributes basicFileAttributes) throws IOException {
        long[] sizes = this.totalSize;
        sizes[0] = sizes[0] + basicFileAttributes.size();
        return FileVisitResult.CONTINUE;
    }
}
