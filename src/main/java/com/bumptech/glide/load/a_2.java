/*
 * Runs a list of image header parsers over one stream and returns the first orientation, or the
 * first image type, that any parser recognizes. Both methods mark the stream and rewind it after
 * each parser, so every parser reads from the same start. A stream that can't mark is first
 * wrapped in a RecyclableBufferedInputStream that uses the pool.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.jalrovik.f5.BufferPool;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class a_2 {
   /**
    * Returns -1 for a null stream, for an empty list, or when every parser returns -1.
    */
   public static int a(final BufferPool pool, final InputStream inputStream, final List list) throws IOException {
      if(null == inputStream) {
         return -1;
      } else {
         InputStream stream = inputStream;
         if(!inputStream.markSupported()) {
            stream = new RecyclableBufferedInputStream(inputStream, pool);
         }

         // allow each parser to read up to 5 MB before the stream is reset
         stream.mark(5242880);
         int size = list.size();

         for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser)list.get(i);
            int orientation;
            try {
               orientation = imageHeaderParser.c(stream, pool);
            } finally {
               // Rewinds even when the parser throws, so a later parser starts at the marked
               // position; on a throw the stream is still rewound before the exception propagates.
               stream.reset();
            }

            if(orientation != -1) {
               return orientation;
            }
         }

         return -1;
      }
   }

   /**
    * Same walk as a, but stops at the first type other than UNKNOWN.
    */
   public static ImageHeaderParser.ImageType b(final BufferPool pool, final InputStream inputStream, final List list) throws IOException {
      if(inputStream == null) {
         return ImageHeaderParser.ImageType.UNKNOWN;
      } else {
         InputStream stream = inputStream;
         if(!inputStream.markSupported()) {
            stream = new RecyclableBufferedInputStream(inputStream, pool);
         }

         stream.mark(5242880);
         int size = list.size();

         ImageHeaderParser.ImageType imageType;
         for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser)list.get(i);

            try {
               imageType = imageHeaderParser.b(stream);
            } finally {
               stream.reset();
            }

            if(imageType != ImageHeaderParser.ImageType.UNKNOWN) {
               return imageType;
            }
         }

         return ImageHeaderParser.ImageType.UNKNOWN;
      }
   }
}
