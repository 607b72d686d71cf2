/*
 * Decodes a Data Matrix symbol from a bitmap into a result holding its text, raw bytes, corner
 * points and metadata. Without the pure-barcode hint, a Detector on the black matrix finds four
 * corners. These are reordered, refined and used to build a perspective transform, which
 * GridSampler applies to get a module grid with even side counts. With the hint, the module size
 * is measured from the first black run and each module center is read straight from the matrix.
 * Both paths pass the grid to the shared Decoder and copy its fields into the AlertInfo.
 */
package com.jalrovik.datamatrix;

import com.jalrovik.barcode.AlertInfo;
import com.jalrovik.barcode.BitmapSource;
import com.jalrovik.barcode.IntRange;
import com.jalrovik.barcode.Reader;
import com.jalrovik.barcodecommon.BitMatrix;
import com.jalrovik.barcodecommon.DecoderResult;
import com.jalrovik.barcodecommon.GridSampler;
import com.jalrovik.barcodecommon.UpdatePackageInfo;
import com.jalrovik.detector.Detector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.datamatrix.decoder.Decoder;

import java.util.EnumMap;
import java.util.List;

public final class DataMatrixReader implements Reader {
    /**
     * Shared empty point array returned for pure-barcode results, which have no detected corners.
     */
    public static final IntRange[] NO_POINTS = new IntRange[0];
    /**
     * One Decoder per reader, reused by every decode call.
     */
    public final Decoder decoder = new Decoder();

    @Override
    public final AlertInfo decode(BitmapSource bitmapSource, EnumMap enumMap) throws NotFoundException, ChecksumException, FormatException {
        DecoderResult decoderResult;
        IntRange[] intRangeArr;
        Decoder decoder = this.decoder;
        boolean z = false;
        if (enumMap != null && enumMap.containsKey(DecodeHintType.PURE_BARCODE)) {
            z = true;
        }
        if (!z) {
            BitMatrix blackMatrix = bitmapSource.getBlackMatrix();
            Detector detector = new Detector(blackMatrix);
            IntRange[] corners = detector.image.getCorners();
            IntRange corner = corners[0];
            IntRange corner2 = corners[1];
            IntRange corner3 = corners[3];
            IntRange corner4 = corners[2];
            // Side lengths of the quadrilateral taken around c0, c1, c3, c2; the comparisons below
            // carry the running minimum (distance2 ends as the smallest of the first three), so
            // the rotation chosen matches the shortest side.
            int i = detector.distance(corner, corner2);
            int distance = detector.distance(corner2, corner3);
            int distance2 = detector.distance(corner3, corner4);
            int distance3 = detector.distance(corner4, corner);
            // Each branch rotates the corner order so the endpoints of the shortest side sit at
            // indices 1 and 2; for example, when the c1 to c3 side is shortest the order becomes
            // c0, c1, c3, c2.
            IntRange[] intRangeArr2 = {corner4, corner, corner2, corner3};
            if (i > distance) {
                intRangeArr2[0] = corner;
                intRangeArr2[1] = corner2;
                intRangeArr2[2] = corner3;
                intRangeArr2[3] = corner4;
                i = distance;
            }
            if (i > distance2) {
                intRangeArr2[0] = corner2;
                intRangeArr2[1] = corner3;
                intRangeArr2[2] = corner4;
                intRangeArr2[3] = corner;
            } else {
                distance2 = i;
            }
            if (distance2 > distance3) {
                intRangeArr2[0] = corner3;
                intRangeArr2[1] = corner4;
                intRangeArr2[2] = corner;
                intRangeArr2[3] = corner2;
            }
            IntRange pointA = intRangeArr2[0];
            IntRange pointB = intRangeArr2[1];
            IntRange pointC = intRangeArr2[2];
            IntRange pointD = intRangeArr2[3];
            // Chooses between two rotations by extending both ends of the shortest side by a step
            // derived from the A to D distance and checking which extended end lands nearer its
            // neighbour; the outcome fixes the topLeft, bottomLeft, bottomRight and topRight roles
            // used below.
            int tr = (detector.distance(pointA, pointD) + 1) * 4;
            IntRange pointBs = Detector.extendTo(pointB, pointC, tr);
            IntRange pointCs = Detector.extendTo(pointC, pointB, tr);
            if (detector.distance(pointBs, pointA) < detector.distance(pointCs, pointD)) {
                intRangeArr2[0] = pointA;
                intRangeArr2[1] = pointB;
                intRangeArr2[2] = pointC;
                intRangeArr2[3] = pointD;
            } else {
                intRangeArr2[0] = pointB;
                intRangeArr2[1] = pointC;
                intRangeArr2[2] = pointD;
                intRangeArr2[3] = pointA;
            }
            IntRange topLeft = intRangeArr2[0];
            IntRange bottomLeft = intRangeArr2[1];
            IntRange bottomRight = intRangeArr2[2];
            IntRange topRight = intRangeArr2[3];
            int i2 = detector.distance(topLeft, topRight);
            IntRange extendTo = Detector.extendTo(topLeft, bottomLeft, (detector.distance(bottomLeft, topRight) + 1) * 4);
            IntRange extendTo2 = Detector.extendTo(bottomRight, bottomLeft, (i2 + 1) * 4);
            int i3 = detector.distance(extendTo, topRight);
            int i4 = detector.distance(extendTo2, topRight);
            // Two candidates for the fourth corner: topRight shifted by the bottom side's vector
            // or by the left side's vector, each divided by the measured count plus one; a
            // 40-pixel bottom side with i3 of 19 moves it 2 pixels.
            float f3 = i3 + 1;
            IntRange topRightish = new IntRange((bottomRight.x - bottomLeft.x) / f3 + topRight.x, (bottomRight.y - bottomLeft.y) / f3 + topRight.y);
            float f4 = i4 + 1;
            IntRange bottomRightish = new IntRange((topLeft.x - bottomLeft.x) / f4 + topRight.x, (topLeft.y - bottomLeft.y) / f4 + topRight.y);
            // Pick the valid candidate for the fourth corner
            if (!detector.isValid(topRightish)) {
                // When neither candidate is valid the corner becomes null, which ends the search
                // with NotFoundException below.
                if (!detector.isValid(bottomRightish)) {
                    topRightish = null;
                } else {
                    topRightish = bottomRightish;
                }
            } else if (detector.isValid(bottomRightish)) {
                // When both are valid, their summed distances to the two extended points decide
                // the choice, and a tie goes to the second candidate.
                int sum = detector.distance(extendTo, topRightish) + detector.distance(extendTo2, topRightish);
                if (sum <= detector.distance(extendTo, bottomRightish) + detector.distance(extendTo2, bottomRightish)) {
                    topRightish = bottomRightish;
                }
            }
            intRangeArr2[3] = topRightish;
            if (topRightish == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            IntRange topLeft2 = intRangeArr2[0];
            IntRange bottomLeft2 = intRangeArr2[1];
            IntRange bottomRight2 = intRangeArr2[2];
            int i5 = detector.distance(topLeft2, topRightish) + 1;
            IntRange extendTo3 = Detector.extendTo(topLeft2, bottomLeft2, (detector.distance(bottomRight2, topRightish) + 1) * 4);
            IntRange extendTo4 = Detector.extendTo(bottomRight2, bottomLeft2, i5 * 4);
            int i6 = detector.distance(extendTo3, topRightish);
            int j = i6 + 1;
            int i7 = detector.distance(extendTo4, topRightish);
            int k = i7 + 1;
            // Counts are forced even: j is i6+1 when that is even, else i6+2, so i6 of 13 gives 14
            // and i6 of 14 gives 16; k follows the same rule.
            if ((j & 1) == 1) {
                j = i6 + 2;
            }
            if ((k & 1) == 1) {
                k = i7 + 2;
            }
            // Centroid of the four corners; each corner is pulled toward it before the final
            // extension.
            float f = (topLeft2.x + bottomLeft2.x + bottomRight2.x + topRightish.x) / 4.0f;
            float f2 = (topLeft2.y + bottomLeft2.y + bottomRight2.y + topRightish.y) / 4.0f;
            IntRange topLeft3 = Detector.moveTowardCenter(topLeft2, f, f2);
            IntRange bottomLeft3 = Detector.moveTowardCenter(bottomLeft2, f, f2);
            IntRange bottomRight3 = Detector.moveTowardCenter(bottomRight2, f, f2);
            IntRange topRight3 = Detector.moveTowardCenter(topRightish, f, f2);
            // Each refined corner is extended along its two sides by steps of four times the even
            // counts, giving the final corners that are used for sampling and returned in the
            // result.
            int i8 = k * 4;
            IntRange extendTo5 = Detector.extendTo(topLeft3, bottomLeft3, i8);
            int i9 = j * 4;
            IntRange[] intRangeArr3 = new IntRange[4];
            intRangeArr3[0] = Detector.extendTo(extendTo5, topRight3, i9);
            intRangeArr3[1] = Detector.extendTo(Detector.extendTo(bottomLeft3, topLeft3, i8), bottomRight3, i9);
            intRangeArr3[2] = Detector.extendTo(Detector.extendTo(bottomRight3, topRight3, i8), bottomLeft3, i9);
            intRangeArr3[3] = Detector.extendTo(Detector.extendTo(topRight3, bottomRight3, i8), topLeft3, i9);
            IntRange topLeft4 = intRangeArr3[0];
            IntRange bottomLeft4 = intRangeArr3[1];
            IntRange bottomRight4 = intRangeArr3[2];
            IntRange topRight4 = intRangeArr3[3];
            // Final module counts, rounded up to even in the same way as j and k.
            int i10 = detector.distance(topLeft4, topRight4);
            int dimensionTop = i10 + 1;
            int i11 = detector.distance(bottomRight4, topRight4);
            int dimensionRight = i11 + 1;
            if ((dimensionTop & 1) == 1) {
                dimensionTop = i10 + 2;
            }
            if ((dimensionRight & 1) == 1) {
                dimensionRight = i11 + 2;
            }
            // Nearly square symbols are sampled as squares
            if (dimensionTop * 4 < dimensionRight * 6 && dimensionRight * 4 < dimensionTop * 6) {
                // Both ratios must be under 1.5: counts of 18 and 20 give 72 < 120 and 80 < 108,
                // so both become 20, while 12 and 26 stay apart because 104 is not below 72.
                dimensionTop = Math.max(dimensionTop, dimensionRight);
                dimensionRight = dimensionTop;
            }
            // The transform maps module-center coordinates from 0.5 to dimension minus 0.5 onto
            // topLeft4, topRight4, bottomRight4 and bottomLeft4 in that order, so each cell is
            // sampled at its center.
            float f5 = dimensionTop - 0.5f;
            float f6 = dimensionRight - 0.5f;
            BitMatrix bits = GridSampler.sample(blackMatrix, dimensionTop, dimensionRight, UpdatePackageInfo.createTransform(0.5f, 0.5f, f5, 0.5f, f5, f6, 0.5f, f6, topLeft4.x, topLeft4.y, topRight4.x, topRight4.y, bottomRight4.x, bottomRight4.y, bottomLeft4.x, bottomLeft4.y));
            // Points reported in the result, in topLeft, bottomLeft, bottomRight, topRight order.
            intRangeArr = new IntRange[]{topLeft4, bottomLeft4, bottomRight4, topRight4};
            decoderResult = decoder.decode(bits);
        } else {
            // Pure barcode: read the module centers straight from the black matrix
            BitMatrix image = bitmapSource.getBlackMatrix();
            // Bounding corners of the on bits; a blank image gives null, and so no symbol.
            int[] leftTopBlack = image.getTopLeftOnBit();
            int[] rightBottomBlack = image.getBottomRightOnBit();
            if (leftTopBlack == null || rightBottomBlack == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            int width = image.width;
            int x = leftTopBlack[0];
            int y = leftTopBlack[1];
            // Walks right from the top-left black pixel while pixels stay on; the run length
            // becomes the module size, and a run reaching the image edge gives no usable size.
            for (; x < width && image.get(x, y); x++) {
            }
            if (x == width) {
                throw NotFoundException.getNotFoundInstance();
            }
            int left = leftTopBlack[0];
            int moduleSize = x - left;
            if (moduleSize == 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            int top = leftTopBlack[1];
            int bottom = rightBottomBlack[1];
            // Module counts come from the bounding box: left 10, right 109 and module size 5 give
            // (109 - 10 + 1) / 5 = 20 columns, and integer division drops any remainder.
            int matrixWidth = (rightBottomBlack[0] - left + 1) / moduleSize;
            int matrixHeight = (bottom - top + 1) / moduleSize;
            if (matrixWidth <= 0 || matrixHeight <= 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            // A half-module offset puts each sample at a module center: module size 5 gives nudge
            // 2, so columns are read at left+2, left+7 and so on.
            int nudge = moduleSize / 2;
            int nudgedTop = top + nudge;
            int nudgedLeft = left + nudge;
            BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
            for (int row = 0; row < matrixHeight; row++) {
                int rowOffset = row * moduleSize + nudgedTop;
                for (int column = 0; column < matrixWidth; column++) {
                    if (image.get(column * moduleSize + nudgedLeft, rowOffset)) {
                        bits.set(column, row);
                    }
                }
            }
            decoderResult = decoder.decode(bits);
            // Pure mode reports no corner points.
            intRangeArr = NO_POINTS;
        }
        BarcodeFormat barcodeFormat = BarcodeFormat.DATA_MATRIX;
        String str = decoderResult.text;
        byte[] bArr = decoderResult.rawBytes;
        AlertInfo alertInfo = new AlertInfo(str, bArr, intRangeArr, barcodeFormat);
        List<byte[]> byteSegments = decoderResult.byteSegments;
        // Byte segments and error-correction level are added only when the decoder set them;
        // errors corrected and the symbology identifier are always added.
        if (byteSegments != null) {
            alertInfo.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String str2 = decoderResult.ecLevel;
        if (str2 != null) {
            alertInfo.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, str2);
        }
        alertInfo.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderResult.errorsCorrected);
        // The identifier is "]d" followed by the decoder's modifier.
        alertInfo.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]d" + decoderResult.symbologyModifier);
        return alertInfo;
    }
}
