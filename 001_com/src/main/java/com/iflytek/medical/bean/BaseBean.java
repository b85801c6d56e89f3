package com.iflytek.medical.bean;

/**
 * 文件描述：医疗模块的请求/结果实体：请求参数（put）、消息码（setMsgWhat）、接口选择（setWhitchPath），
 * 子类给出服务端方法编号（getPath）和结果类型（getClassType）；与主应用 com.iflytek.hbipsp.base.BaseBean 相同。
 */
public abstract class BaseBean extends com.iflytek.hbipsp.base.BaseBean {
}
