/*
 * Mutable holder of six public fields that record one transfer's key, type, file size, transferred
 * amount and success and fail counts. The no-argument constructor leaves the numbers at 0 and the
 * key null. toString writes every field in order as name=value pairs.
 */
package com.jalrovik.cloudslice;

import com.jalrovik.dialog.CallbackHelper;

public final class CloudTransferRecord {
    public String key;
    public int transferType;
    public long fileSize;
    public long transferData;
    public int successCount;
    public int failCount;

    public CloudTransferRecord() {
    }

    @Override
    public final String toString() {
        // The text opens with the literal prefix "CloudTransferRecordEntity{key='" and the key is
        // closed with a quote before the numeric fields.
        StringBuilder sb = new StringBuilder("CloudTransferRecordEntity{key='");
        sb.append(this.key);
        sb.append("', transferType=");
        sb.append(this.transferType);
        sb.append(", fileSize=");
        sb.append(this.fileSize);
        sb.append(", transferData=");
        sb.append(this.transferData);
        sb.append(", successCount=");
        sb.append(this.successCount);
        sb.append(", failCount=");
        // The last step hands the builder, failCount and the closing brace to
        // CallbackHelper.appendIntChar, whose result is returned.
        return CallbackHelper.appendIntChar(sb, this.failCount, '}');
    }

    public CloudTransferRecord(String key, int transferType, long fileSize, long transferData, int successCount, int failCount) {
        this.key = key;
        this.transferType = transferType;
        this.fileSize = fileSize;
        this.transferData = transferData;
        this.successCount = successCount;
        this.failCount = failCount;
    }
}
