package com.evvoza.sport.mvp.contract;

import com.jess.arms.mvp.IModel;

//Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,即是否使用缓存
public interface SleepContract$Model extends IModel {
}
