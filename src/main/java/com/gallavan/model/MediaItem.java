package com.gallavan.model;

/**
 * MediaItem: 用于描述媒体资源的基本信息，包括路径、链接、单位、文件名（含扩展名）或额外信息。
 */
public final class MediaItem {
    /**
     * Only unit, fileWithExt and extra default to an empty string; the rest start as null.
     */
    private String path;          // 本地路径或相对资源路径
    private String url;           // 远程 URL
    private String unit = "";     // 单位（字符串形式）
    private String fileWithExt = ""; // 以 jpg 结尾的文件名
    private String extra = "";    // 额外信息（文本）
    private String channel;       // 渠道或来源标识
    private String source;        // 来源描述
    private String note;          // 备注
    private String sub;           // 次级命名/分组
    private String main;          // 主标题/主分组
    private String last;
    private String flag;          // 标记
    private String subtitle;      // 副标题

    public final String getMain() {
        return main;
    }

    public final void setMain(String main) {
        this.main = main;
    }

    public final String getSub() {
        return sub;
    }

    public final void setSub(String sub) {
        this.sub = sub;
    }

    public final String getNote() {
        return note;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final String getSource() {
        return source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getUnit() {
        return unit;
    }

    public final void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * fileWithExt defaults to "", so calling this before setting a name of at least three
     * characters throws. The name "x.jpg" gives "x.".
     */
    public final String getFileBase() {
        return fileWithExt.substring(0, fileWithExt.length() - 3);      // 去掉末尾的 jpg，保留点号
    }

    public final void setFileWithExt(String fileWithExt) {
        this.fileWithExt = fileWithExt;
    }

    public final String getChannel() {
        return channel;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final String getLast() {
        return last;
    }

    /**
     * extra and flag can be written but have no getter here.
     */
    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setLast(String last) {
        this.last = last;
    }

    public final void setFlag(String flag) {
        this.flag = flag;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
