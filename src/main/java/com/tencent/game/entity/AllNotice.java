/*
 * Six public lists of Notice, one for each notice group, read and written directly as fields; a
 * list that is never assigned stays null.
 */
package com.tencent.game.entity;

import java.util.List;

public class AllNotice {
    public List<Notice> rechDomain;
    public List<Notice> rechNotice;
    public List<Notice> rollNotice;
    public List<Notice> lotteryNotice;
    public List<Notice> indexNotice;
    public List<Notice> registerNotice;
}
