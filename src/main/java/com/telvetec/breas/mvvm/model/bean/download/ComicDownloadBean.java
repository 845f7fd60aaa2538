package com.telvetec.breas.mvvm.model.bean.download;

/** Today's download count and the notice for the next download (0 free, 1 gold, 2 no gold). */
public class ComicDownloadBean {
    private String download_num;
    private String notice;

    public String getDownload_num() { return download_num; }
    public String getNotice() { return notice; }
}
