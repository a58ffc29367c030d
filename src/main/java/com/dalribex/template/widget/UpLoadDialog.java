package com.dalribex.template.widget;

/**
 * 上传进度弹窗（会员页只声明了这个类型的字段）
 */
public class UpLoadDialog {
}
