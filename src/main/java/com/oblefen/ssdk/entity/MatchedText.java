/*
 * Describes one sensitive hit inside a text: the matched string, its start, end and length, its
 * sensitivity level and its masking-rule type. Positions can be shifted with addOffset when a hit
 * found in a fragment must be placed in the larger text. equals and hashCode compare all six
 * fields.
 */
package com.oblefen.ssdk.entity;

import java.util.Objects;

/*
数据识别结果
 */
public class MatchedText {
    /**
     * 识别到的敏感数据
     */
    private String text;
    /**
     * 开始下标
     */
    private int start;
    /**
     * length
     */
    private int length;
    /**
     * 结束下标
     */
    private int end;
    /**
     * 敏感层级
     */
    private int senLevel;
    /**
     * 脱敏规则
     */
    private String senType;


    /**
     * Moves start and end by the same amount but leaves length alone; for example, start 3 and end
     * 7 with offset 10 become start 13 and end 17.
     */
    public void addOffset(int offset){
        start+=offset;
        end+=offset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MatchedText that = (MatchedText) o;
        return start == that.start &&
                length == that.length &&
                end == that.end &&
                senLevel == that.senLevel &&
                Objects.equals(text, that.text) &&
                Objects.equals(senType, that.senType);
    }

    public int getEnd() {
        return end;
    }

    public int getLength() {
        return length;
    }

    public int getSenLevel() {
        return senLevel;
    }

    public String getSenType() {
        return senType;
    }

    public int getStart() {
        return start;
    }

    public String getText() {
        return text;
    }

    /**
     * The hash includes start and end, so calling addOffset or a setter on an instance already
     * held in a hash-based set or map changes its hash, and the instance can no longer be found
     * there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(text, start, length, end, senLevel, senType);
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setLength(int senLength) {
        this.length = senLength;
    }

    public void setSenLevel(int senLevel) {
        this.senLevel = senLevel;
    }

    public void setSenType(String senType) {
        this.senType = senType;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "MatchedText{" +
                "text='" + text + '\'' +
                ", start=" + start +
                ", length=" + length +
                ", end=" + end +
                ", senLevel=" + senLevel +
                ", desenType='" + senType + '\'' +
                '}';
    }
}
