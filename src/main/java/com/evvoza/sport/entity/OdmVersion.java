package com.evvoza.sport.entity;

import java.io.Serializable;
import java.util.List;

public class OdmVersion implements Serializable {

    /**
     * firmwareName : firmware
     * model : T8
     * subcode : 000001
     * describe : 1.增加运动类型的描述
     2.增加更多的表盘样式
     3.新增更改表盘
     4.提升表带（更加数据偏差固定）
     5.优化了某些界面显示效果
     6.修复了其他部分问题
     * object : 5455
     * ver : 3
     * forcever : 1
     * md5 : 6666
     */

    public String firmwareName;
    public String model;
    public String subcode;
    /**
     * object, ver and forcever are ints, unlike the string versions below.
     */
    public int object;
    public int ver;
    public int forcever;
    public String md5;
    public String uiver;
    public int testver;
    public String hardver;
    /**
     * A list of per-language entries, not the single text shown in the example above.
     */
    public List<FirmLang> describe;


    /**
     * A non-static inner class, so creating one by hand needs an OdmVersion instance.
     */
    public class FirmLang{
        /*
         * language :
         * content :
         * */

        public String language;
        public String content;
    }
}
