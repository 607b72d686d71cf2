/*
 * Writes a CBOR byte string to the inherited output stream, choosing one of three forms: an
 * indefinite-length header, a CBOR null simple value, or a length head followed by the raw bytes;
 * stream IOExceptions are rethrown as CborException.
 */
package com.jalrovik.fido;

import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.AdditionalInformation;
import co.nstant.in.cbor.model.MajorType;

import java.io.IOException;
import java.io.OutputStream;

public final class ByteStringEncoder extends CborWriter {
   public ByteStringEncoder(CborOptions cborOptions, OutputStream outputStream) {
      super(cborOptions, outputStream);
   }

   public void encodeByteString(CborByteString byteString) throws CborException {
      byte[] value = byteString.bytes;
      if(value == null) {
         value = null;
      }

      boolean chunked = byteString.chunked;
      OutputStream outputStream = this.outputStream;
      if(chunked) {
         // Indefinite-length byte string header
         int header = MajorType.BYTE_STRING.getValue() << 5 | AdditionalInformation.INDEFINITE.getValue();

         try {
            outputStream.write(header);
         } catch (IOException e) {
            throw new CborException(e);
         }

         if(value != null) {
            this.encodeByteString(new CborByteString(value));
         }

      } else if(value == null) {
         // A missing byte array is written as CBOR null rather than as an empty byte string.
         this.encoder.encode(SimpleValue.NULL);
      } else {
         // The head carries the byte count, so it must be written before the raw bytes.
         this.encodeTypeAndLength(MajorType.BYTE_STRING, value.length);

         try {
            outputStream.write(value);
         } catch (IOException e) {
            throw new CborException(e);
         }
      }
   }
}
