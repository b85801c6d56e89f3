/*
 * Shows and edits the signed-in user's profile: nickname, gender, masked phone number, community
 * address, real-name status and avatar. Profile data comes from the local AccountDao record keyed
 * by the stored "userId", and onResume and initData redraw the screen from it. Network calls go
 * through VolleyUtil with a request code, and their replies return through the Handler to
 * handleMessage, which switches on that code. Editing screens, the image picker, the camera and
 * the crop activity report back through onActivityResult. A cropped avatar is written to
 * mHeadDirPath, read back as Base64 and uploaded; after a successful reply its path is stored in
 * the account.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CircleImageView;
import com.iflytek.hbipsp.customview.ExitPopupwindow;
import com.iflytek.oshall.customview.SelectPhotoPopupWindow;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.ImageUtil;
import com.iflytek.hbipsp.util.NetStateUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息
 *
 */
public class MyInfoActivity extends BaseActivity implements Handler.Callback {

    /**
     * Each view marked with listenerName "onClick" has its click wired by the framework's
     * ViewInject to this activity's onClick(View), which switches on the view id.
     */
    @ViewInject(id = R.id.person_info_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout      back;                                                            // 返回
    @ViewInject(id = R.id.person_info_head, listenerName = "onClick", methodName = "onClick")
    private LinearLayout      head;                                                            // 头像
    @ViewInject(id = R.id.person_info_nickname, listenerName = "onClick", methodName = "onClick")
    private LinearLayout      nickName;                                                        // 昵称
    @ViewInject(id = R.id.person_info_gender, listenerName = "onClick", methodName = "onClick")
    private LinearLayout      gender;                                                          // 性别
    @ViewInject(id = R.id.person_info_telephone, listenerName = "onClick", methodName = "onClick")
    private LinearLayout      telephone;                                                       // 电话号码
    @ViewInject(id = R.id.person_info_change_password, listenerName = "onClick", methodName = "onClick")
    private LinearLayout      changePassword;                                                  // 修改密码
    @ViewInject(id = R.id.person_info_certify, listenerName = "onClick", methodName = "onClick")
    private LinearLayout      certify;                                                         // 实名认证
    @ViewInject(id = R.id.person_info_address, listenerName = "onClick", methodName = "onClick")
    private LinearLayout      chooseZone;                                                      // 所在小区
    @ViewInject(id = R.id.person_info_exitlogin, listenerName = "onClick", methodName = "onClick")
    private Button            exitLogin;                                                       // 退出登录
    @ViewInject(id = R.id.iv_person_info_head)
    private CircleImageView   headPic;                                                          // 头像图片
    @ViewInject(id = R.id.tv_person_info_nickname)
    private TextView          nickNameTv;                                                      // 昵称TV
    @ViewInject(id = R.id.tv_person_info_gender)
    private TextView          genderTv;                                                        // 性别TV
    @ViewInject(id = R.id.tv_person_info_telephone)
    private TextView          telephoneTv;                                                     // 电话号码TV
    @ViewInject(id = R.id.tv_person_info_certify)
    private TextView          certifyResult;                                                   // 实名认证结果
    @ViewInject(id = R.id.person_info_arrow_iv)
    private ImageView         genderArrawIV;                                                   // 性别箭头IV
    @ViewInject(id = R.id.tv_person_info_address)
    private TextView          chooseZoneTv;                                                    // 所在小区

    /**
     * Holds the key-value settings read and written through getString and setString; "userId"
     * there selects which local account this screen shows.
     */
    private SmartCityApplication       application ;
    /**
     * Built in onCreate with this activity as its Callback, so VolleyUtil replies are dispatched
     * to handleMessage on the thread that created it.
     */
    private Handler           mHandler;
    private VolleyUtil        mVolleyUtil;
    /**
     * Created lazily on the first avatar tap and reused afterwards; onBackPressed dismisses it
     * before it would finish the activity.
     */
    private SelectPhotoPopupWindow selectPhotoPopupWindow;                                     // 选择头像窗口
    @ViewInject(id = R.id.select_photo, listenerName = "onClick", methodName = "onClick")
    private RelativeLayout    selectPhoto;                                                     // 选择图片
    @ViewInject(id = R.id.take_photo, listenerName = "onClick", methodName = "onClick")
    private RelativeLayout    takePhoto;                                                       // 拍照选择图片
    private ExitPopupwindow   exitLoginDialog;                                                 // 退出的提示框
    /**
     * The camera writes its full-size photo here, and the camera branch of onActivityResult then
     * crops this file.
     */
    private static final String CAMERA_IMAGE_SAVE_PATH = CommUtil.getImgFilePath() + "userHead.jpg"; // 拍照图片保存路径
    private AccountDao        accountDao;
    private Account           account;
    /**
     * Static and reassigned in onCreate to the image folder + "cutUserHead.jpg" + userId + ".png",
     * so each user gets a separate cropped-avatar file; the crop output, the upload and the stored
     * head address all use this value.
     */
    private static String     mHeadDirPath             = CommUtil.getImgFilePath() + "cutUserHead.jpg";
    private CommUtil          commUtil;
    private NetStateUtil netStateUtil;
    private String partyFlag;
    private String firstLanding;
    private String reason;
    private ImageUtil imageUtil;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        application = (SmartCityApplication) getApplicationContext();
        // The Handler must exist before VolleyUtil is built, because VolleyUtil receives it to
        // post replies back.
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);
        accountDao = new AccountDao(this);
        imageUtil = new ImageUtil();
        // Only an account still short of status "2" (verified) is re-checked with the server; the
        // reply handler calls initData itself, so the screen is drawn in either case, and onResume
        // redraws it again.
        account = accountDao.getAccountByUserId(application
                .getString("userId"));
        if (account != null
                && !"2".equals(account.getIsAuthority())) {
            // 账号存在且尚未完成实名认证时，请求认证信息
            getCertifyInfo(application.getString("userId"));
        } else {
            // 初始化数据
            initData();
        }
        // 头像相关
        mHeadDirPath = CommUtil.getImgFilePath() + "cutUserHead.jpg" + application.getString("userId") + ".png";
    }

    /**
     * 请求认证信息
     * 
     * @param userId
     */
    private void getCertifyInfo(String userId) {
        // The only parameter is the user id; CommUtil.requestData wraps it with the fixed service
        // identifier into the request map.
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("userId", userId);
        Map<String, String> map = CommUtil.requestData(false,
                "a53483a8a1f74bc09fb52796db6d26d7", dataMap, getApplicationContext());
        // Request code 4099 is what handleMessage matches to parse the certification reply.
        mVolleyUtil.init("", map, 4099, 1, false, true,
                "正在加载，请稍后...");
    }

    // 初始化数据
    private void initData() {
        // Re-reads the account on every call, so edits saved to the DAO by other screens or by
        // handleMessage appear here.
        account = accountDao.getAccountByUserId(application.getString("userId", ""));
        String mUrl = "";
        // mUrl stays "" when there is no account, so the avatar load below falls back to the
        // default drawable resource passed in.
        if (account != null) {
            mUrl = account.getHeadAddress();
            // 昵称
            if (StringUtils.isBlank(account.getNickName())) {
                nickNameTv.setText("");
            } else {
                nickNameTv.setText(account.getNickName());
            }
            // 性别
            if (StringUtils.isBlank(account.getSex())
                    || "0".equals(account.getSex())) {
                // Sex code "1" is shown as 男 and any other non-blank code except "0" as 女; blank
                // or "0" leaves the field empty.
                genderTv.setText("");
            } else if ("1".equals(account.getSex())) {
                genderTv.setText("男");
            } else {
                genderTv.setText("女");
            }
            // 用户手机
            if (StringUtils.isBlank(account.getMobilePhone())) {
                telephoneTv.setText("");
            } else {
                telephoneTv.setText(getPhone(account.getMobilePhone()));
            }

            // 所在小区
            if (StringUtils.isBlank(account.getCountryMc())) {
                chooseZoneTv.setText("");
            } else {
                // The four address parts are joined with no separator, and the whole line is
                // hidden only when the country part is blank.
                chooseZoneTv.setText(account.getCountryMc()
                        + account.getTownMc() + account.getCommunityMc()
                        + account.getResidenceDetail());
            }

            // isAuthority codes match the server states parsed in handleMessage: "0" unverified,
            // "1" under review, "2" verified, "3" expired, "4" denied.
            certify.setClickable(true);
            // 根据本地实名认证状态显示认证提示
            if (StringUtils.isBlank(account.getIsAuthority())
                    || "0".equals(account.getIsAuthority())) {
                certifyResult.setText(R.string.me_uncertify);
            } else if ("2".equals(account.getIsAuthority())) {
                certifyResult.setText(R.string.me_certify);
                // A verified account takes its gender from the ID number, so the gender row loses
                // its arrow and stops accepting clicks.
                genderArrawIV.setVisibility(View.INVISIBLE);
                gender.setClickable(false);
            } else if ("1".equals(account.getIsAuthority())) {
                certifyResult.setText(R.string.me_certifying);
            } else if ("3".equals(account.getIsAuthority())) {
                certifyResult.setText("审核已过期");
            } else if ("4".equals(account.getIsAuthority())) {
                certifyResult.setText("审核未通过");
            }
        }
        // 头像
    	   ImageUtil.loadImg(application,R.drawable.mine_head_default,mUrl, "", headPic);
    }
    /**
     * 电话显示规则
     * 
     * @param phone
     * @return
     */
    private String getPhone(String phone) {
        // Blank input or fewer than 8 characters is returned unmasked.
        if (StringUtils.isBlank(phone) || phone.length() < 8) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters and stars the rest; "13812345678" (11 chars)
        // gets 11-7=4 stars and becomes "138****5678".
        StringBuilder sb = new StringBuilder();
        sb.append(phone.subSequence(0, 3));
        for (int i = 0; i < phone.length() - 7; i++) {
            sb.append("*");
        }
        sb.append(phone.subSequence(phone.length() - 4, phone.length()));
        phone = sb.toString();
        return phone;
    }
    /**
     * 向服务器提交用户头像
     */
    private void submitToWeb() {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("userId", application.getString("userId", ""));
        // Reads the cropped file at mHeadDirPath, so it must run after the crop activity has
        // written that file.
        dataMap.put("photoBase64", ImageUtil.imgToBase64(mHeadDirPath));
        Map<String, String> map = CommUtil.requestData(false,
                "134ae0481e1b4b93ae0bc7d64d595445", dataMap, getApplicationContext());
        // Request code 4097 routes the reply to the avatar-update branch, which saves mHeadDirPath
        // to the DAO only when the reply data is the string "true".
        mVolleyUtil.init("", map, 4097, 1, true, true,
                "修改头像中，请稍后...");
    }
    /**
     * 获取用户头像
     */
    private void getHeadPicFromWeb() {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("userId", application.getString("userId", ""));
        Map<String, String> map = CommUtil.requestData(false,
                "0b2d5476859e450d826dbc6350a5caf9", dataMap, getApplicationContext());
        // Code 4098 leads to the branch that decodes a Base64 image from the reply, saves it as
        // headImg/<userId>.jpg and stores that path in the account.
        mVolleyUtil.init("", map, 4098, 1, false, false,
                "");
    }
    /**
     * 向服务器发送解绑推送请求
     */
    private void unbundPush() {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("userId", application.getString("userId", ""));
        Map<String, String> map = CommUtil.requestData(false,
                "a678e2a02a03498aba6db1fd61932eea", dataMap, getApplicationContext());
        // handleMessage has no case for 4100, so its reply ends in the default branch and only the
        // result flag is returned.
        mVolleyUtil.init("", map, 4100, 1, false, false,
                "");
    }

    /**
     * The Intent is created up front and reused by every branch that launches another screen; the
     * request codes passed to startActivityForResult are the ones onActivityResult switches on.
     */
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
        // 返回
            case R.id.person_info_back:
                onBackPressed();
                break;
            case R.id.person_info_head:// 头像
                if (selectPhotoPopupWindow == null) {
                    selectPhotoPopupWindow = new SelectPhotoPopupWindow(this,
                            new PhotoLinstener());
                }
                // Showing again is skipped while the popup is already open, so repeated taps do
                // not stack it.
                if (!selectPhotoPopupWindow.isShowing()) {
                    View photoContentView = LayoutInflater.from(this).inflate(
                            R.layout.popupwindow_select_photo, null);
                    selectPhotoPopupWindow.showAtLocation(photoContentView,
                            Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.person_info_nickname:// 跳至昵称
                intent.setClass(this, NickNameActivity.class);
                // Passes the current text, possibly the empty string set by initData, so the
                // nickname editor starts from what is on screen.
                intent.putExtra("nickname", nickNameTv.getText().toString());
                startActivityForResult(intent, 12289);
                break;
            case R.id.person_info_gender:// 跳至性别
                intent.setClass(this, GenderActivity.class);
                // With no local account the gender extra is left out and GenderActivity gets
                // nothing for "gender".
                if (account != null) {
                    intent.putExtra("gender", account.getSex());
                }
                startActivityForResult(intent, 12290);
                break;
            case R.id.person_info_telephone:// 跳至手机号码
                intent.setClass(this, ValidatePassActivity.class);
                // Changing the phone first goes through ValidatePassActivity; its OK result
                // reloads the number from the DAO under 12291.
                startActivityForResult(intent, 12291);
                break;
            case R.id.person_info_change_password:// 跳至修改密码
                intent.setClass(this, PswActivity.class);
                startActivity(intent);
                break;
            case R.id.person_info_address:// 跳至所在小区
                intent.setClass(this, ModifyAddressActivity.class);
                startActivityForResult(intent, 12304);
                break;
            case R.id.person_info_certify:// 跳至实名认证/查看认证信息
                Log.d("MyInfoActivity", "account.getIsAuthority()"
                        + (account == null ? null : account.getIsAuthority()));
                // 用户未认证、认证已过期或未通过
                if (account == null
                        || StringUtils.isBlank(account.getIsAuthority())
                        || "0".equals(account.getIsAuthority())
                        || "3".equals(account.getIsAuthority())
                        || "4".equals(account.getIsAuthority())) {
                    // A missing account, blank status, "0", "3" or "4" all lead to the
                    // confirmation screen to start certification.
                    intent.setClass(this, CertifyConfirmActivity.class);
                    startActivity(intent);
                    break;
                    // 用户已认证
                } else if ("2".equals(account.getIsAuthority())) {
                    // For a verified user, authenticateLevel blank or "1" opens the success
                    // screen; "2" and "3" only show a toast; any other level does nothing.
                    if ("1".equals(account.getAuthenticateLevel()) || StringUtils.isBlank(account.getAuthenticateLevel())) {                      
                        
                        intent = new Intent(this, CertifySuccessActivity.class);
                        startActivity(intent);
                        
                    } else if("2".equals(account.getAuthenticateLevel())){
                        
                        BaseToast.showToastNotRepeat(this, "您是视频实名认证用户，暂不支持在手机端查看", 2000);                  
                        
                    }else if("3".equals(account.getAuthenticateLevel())){
                        
                        BaseToast.showToastNotRepeat(this, "您是线下实名认证用户，暂不支持在手机端查看", 2000);                  
                        
                    }
                } else if ("1".equals(account.getIsAuthority())) {
                    // Status "1" (under review) shows a toast and opens nothing.
                    BaseToast.showToastNotRepeat(this, "实名认证正在进行中,请稍后", 2000);
                    // 实名认证正在认证中
                } else {
                    // 其他状态，进入实名认证
                    intent.setClass(this, CertifyConfirmActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.person_info_exitlogin:// 退出登录

                // Returns early while the dialog is already showing, so one tap cannot build a
                // second dialog over it.
                if (exitLoginDialog != null && exitLoginDialog.isShowing()) {
                    return;
                }
                exitLoginDialog = new ExitPopupwindow("要退出当前账户吗？", "取消", "确定",
                        this, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Confirming logout blanks each stored login and location key,
                                // including "userId", then closes this screen through
                                // onBackPressed.
                                application.setString("userPhone", "");
                                application.setString("user_certify","");
                                application.setString("loginName", "");
                                application.setString("userId", "");
                                application.setString("is_volunteer", "");
                                application.setString("positionX", "");
                                application.setString("positionY", "");
                                BaseToast.showToastNotRepeat(
                                        getApplicationContext(), "退出成功", 2000);
                                exitLoginDialog.dismiss();
                                onBackPressed();
                            }
                        });
                // A freshly inflated copy of this screen's layout is passed as the view for
                // showAtLocation, with the dialog placed at the bottom.
                View contentView = LayoutInflater.from(this).inflate(
                        R.layout.activity_my_info, null);
                exitLoginDialog.showAtLocation(contentView, Gravity.BOTTOM, 0,
                        0);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean flag = false;
        // A reply whose what matches VolleyUtil's cancel code is dropped; the code is reset to -1
        // first so later replies with that code get through.
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == message.what) {
            mVolleyUtil.setmCancelWhat(-1);
            return flag;
        }
        // Every remaining branch reads a SoapResult from message.obj, so replies must carry one.
        SoapResult result = (SoapResult) message.obj;
        switch (message.what) {

            case 4097:
                // 修改头像
                boolean submitSuccess = result.isFlag();
                if (!submitSuccess) {
                    BaseToast.showToastNotRepeat(this, "修改头像失败", 2000);
                } else {
                    // A successful call whose data is not exactly "true" changes nothing and shows
                    // no toast.
                    if ("true".equals(result.getData())) {
                        // 更新本地头像并显示
                        updataHeadImgInDao();
                        BaseToast.showToastNotRepeat(this, "修改头像成功", 2000);
                    }
                }
                // Only this branch returns true; the others fall through to return false.
                return true;
            case 4098:
                // 获取头像
                boolean flag_ = result.isFlag();
                if (flag_) {
                    String data = result.getData();
                    if (StringUtils.isNotBlank(data)) {
                        Bitmap reportBitmap = imageUtil.getBMFromBase64(data);
                        StringBuilder imgPath = new StringBuilder();
                        // Example: for userId "42" the image goes to "headImg/42.jpg", using the
                        // platform file separator, and ImageUtil returns the saved path.
                        imgPath.append("headImg").append(File.separator).append(application.getString("userId",""));
                        imgPath.append(".").append("jpg");
                        String newPath = imageUtil.saveNewPictureFromWeb( reportBitmap, imgPath.toString());
                        Account accountinfo = accountDao.getAccountByUserId(application.getString(
                                "userId", ""));
                        // Without a local account the avatar is still shown from the new path but
                        // not recorded, so the next initData would load the old address.
                        if (accountinfo != null) {
                            accountinfo.setHeadAddress(newPath);
                            accountDao.saveOrUpdateAccount(accountinfo);
                        }
                        // 读取头像
                        ImageUtil.loadImg(application, R.drawable.mine_head_default, newPath, "", headPic);
                    }
                    BaseToast.showToastNotRepeat(this, "修改头像成功", 2000);
                } else {
                    BaseToast.showToastNotRepeat(this, "修改头像失败", 2000);
                }
                break;
            case 4099:
                // 实名认证状态
                if (result.isFlag()) {
                    // 替换个人信息
                    String data = result.getData();
                    if (StringUtils.isNotBlank(data)) {
                        // The reply data is a JSON object; fields absent from it leave the
                        // account's matching values unchanged.
                        JsonObject jo = new JsonParser().parse(data)
                                .getAsJsonObject();
                        String certifyFlag = "";
                        String certifyImg = "";
                        String certiflTYpe = "";
                        if (jo.get("code") != null) {
                            certifyFlag = jo.get("code").getAsString();
                        }
                        if (jo.get("name") != null) {
                            account.setName(jo.get("name").getAsString());
                        }
                        if (jo.get("sfzh") != null) {
                            account.setSfzh(jo.get("sfzh").getAsString());
                        }
                        if (jo.get("value") != null) {
                            certifyImg = jo.get("value").getAsString();
                        }
                        if (jo.get("sfzhfront") != null) {
                            account.setSfzhFront(jo.get("sfzhfront")
                                    .getAsString());
                        }
                        
                        if (jo.get("sfzhopposite") != null) {
                            account.setSfzhOpposite(jo.get("sfzhopposite")
                                    .getAsString());
                        }
                        
                        if (jo.get("type") != null) {

                            account.setCertifyType(jo.get("type").getAsString());
                        }

                        // A blank certify type after parsing defaults to "1", so user_certify_type
                        // below is never saved blank.
                        if (StringUtils.isBlank(account.getCertifyType())) {
                            account.setCertifyType("1");
                        }
                        
                        if (jo.get("validType") != null) {

                            account.setAuthenticateLevel(jo.get("validType").getAsString());
                        }
                        
                        // 待认证:USER_NOTAUTH
                        // 认证中:USER_AUTH_CHECKING
                        // 已认证:USER_AUTHED
                        // 已过期:USER_AUTH_TIMEOUT
                        // 未通过:USER_AUTH_DENYCHECKING
                        if ("USER_NOTAUTH".equals(certifyFlag)) {
                            // Unknown or missing "code" values fall to the final else and are
                            // stored as "0", the same as USER_NOTAUTH.
                            account.setIsAuthority("0");
                        } else if ("USER_AUTH_CHECKING"
                                .equals(certifyFlag)) {
                            account.setIsAuthority("1");
                        } else if ("USER_AUTHED"
                                .equals(certifyFlag)) {
                            // Only a verified user has gender derived from the stored ID number,
                            // overwriting any gender the user had picked.
                            account.setIsAuthority("2");

                                // 身份证号码
                                handleSex(account, account.getSfzh());

                        } else if ("USER_AUTH_TIMEOUT"
                                .equals(certifyFlag)) {
                            account.setIsAuthority("3");

                        } else if ("USER_AUTH_DENYCHECKING"
                                .equals(certifyFlag)) {
                            account.setIsAuthority("4");
                        } else {
                            account.setIsAuthority("0");

                        }

                         // certifyImg stays "" when "value" is missing, so the stored image URL is
                         // cleared in that case.
                         account.setCertifyImgUrl(certifyImg);

                        // The status is copied into the settings as well as the DAO so other
                        // screens can read it without loading the account.
                        application.setString("user_certify", account.getIsAuthority());
                        application.setString("user_certify_type", account.getCertifyType());
                        //更新数据库
                        accountDao.saveOrUpdateAccount(account);
                    }
                } else {
                    BaseToast.showToastNotRepeat(this, "获取认证信息失败", 2000);
                }
                // 初始化数据
                initData();
                break;
            default:
                break;
        }

        return flag;
    }

    // 获取用户性别
    private void handleSex(Account account,String mSfType) {
        // 身份证号码
        if (!StringUtils.isBlank(mSfType)) {
            // For a 15-character ID the last character is the sex digit; for longer ones it is the
            // second-to-last, e.g. index 16 of an 18-character number.
            int len = mSfType.length();
            String sex = null;
            if (len == 15) {
                sex = mSfType.substring(len - 1, len);
            } else if (len > 2) {
                sex = mSfType.substring(len - 2, len - 1);
            }
            int sexInt = -1;
            if (StringUtils.isNotBlank(sex)) {
                // An odd digit stores sex "1" (shown as 男) and an even one "2" (shown as 女); with
                // 7 at that position, 7 % 2 == 1 gives "1".
                sexInt = Integer.parseInt(sex);
            }
            // sexInt stays -1 for strings of length 1 or 2, where no digit is picked, and the
            // account's sex is then left unchanged.
            if (sexInt != -1) {
                if (sexInt % 2 == 0) {
                    account.setSex(String.valueOf(2));
                } else {
                    account.setSex(String.valueOf(1));
                }
            }
        }
    }
    /**
     * 更新头像地址
     */
    private void updataHeadImgInDao() {
        Account accountinfo = accountDao.getAccountByUserId(application.getString(
                "userId", ""));
        if (accountinfo != null) {
            // Stores the same path the crop wrote and the upload read, so the avatar shown after a
            // restart matches what was sent.
            accountinfo.setHeadAddress(mHeadDirPath);
            accountDao.saveOrUpdateAccount(accountinfo);
        }
        ImageUtil.loadImg(application, R.drawable.mine_head_default,mHeadDirPath, "", headPic);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip every branch but still reach super.onActivityResult.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 12289:// 昵称activity返回
                    account = accountDao.getAccountByUserId(application.getString(
                            "userId", ""));
                    if (account != null) {
                        nickNameTv.setText(account.getNickName());
                    }
                    break;
                case 12290:// 性别activity返回
                    account = accountDao.getAccountByUserId(application.getString(
                            "userId", ""));
                    if (account != null) {
                        if (StringUtils.isBlank(account.getSex())) {
                            genderTv.setText("");
                        } else {
                            if ("1".equals(account.getSex())) {
                                genderTv.setText("男");
                            } else {
                                genderTv.setText("女");
                            }
                        }
                    }
                    break;
                case 12291:// 手机号码activity返回
                    account = accountDao.getAccountByUserId(application.getString("userId",""));
                    if (account != null) {
                        // The number is shown here exactly as stored, without going through
                        // getPhone.
                        telephoneTv.setText(account.getMobilePhone());
                    }
                    break;
                case 12304:// 所在小区activity返回
                    account = accountDao.getAccountByUserId(application.getString(
                            "userId", ""));
                    if (account != null) {
                        // Unlike initData, this always joins the four parts, even when the country
                        // part is blank.
                        String address = account.getCountryMc()
                                + account.getTownMc()
                                + account.getCommunityMc()
                                + account.getResidenceDetail();
                        chooseZoneTv.setText(address);
                    }
                    break;
                case 12294:// 选择图库的结果
                    // The popup was already dismissed in PhotoLinstener; this second dismiss runs
                    // before the picked Uri is read from data.
                    selectPhotoPopupWindow.dismiss();
                    Uri uri = data.getData();						

                    getCropImg(uri);

                    break;
                case 12293:// 选择相机的结果
                    // The camera returns nothing usable in data, so the photo is read from the
                    // path it was told to write to.
                    getCropImg(Uri.fromFile(new File(CAMERA_IMAGE_SAVE_PATH)));
                    break;
                case 12295:// 裁剪的结果
                    if (data != null) {
                        data.getExtras();
                    }

                    // The Base64 read doubles as a check that the cropped file exists and has
                    // content before anything is uploaded.
                    if (StringUtils.isNotBlank(ImageUtil.imgToBase64(mHeadDirPath))) {
                        if (NetStateUtil.isNetworkConnected(MyInfoActivity.this)) {
                            submitToWeb();
                        }else{
                            BaseToast.showToastNotRepeat(MyInfoActivity.this, "网络未连接，请先连接网络！", 2000);
                        }
                    } else {
                        BaseToast.showToastNotRepeat(MyInfoActivity.this, "头像获取失败", 2000);
                    }
                    break;
                default:
                    break;
            }

        }
        // Called for every request code and result, after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getCropImg(Uri uri) {
        // Crops to a 1:1 area scaled to 320x320 JPEG, written to mHeadDirPath instead of returned
        // in the Intent (return-data false).
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 待裁剪的图片
        intent.setDataAndType(uri, "image/*");
        // 目标路径
        intent.putExtra("output", Uri.fromFile(new File(mHeadDirPath)));
        intent.putExtra("return-data", false);
        // 允许裁剪
        intent.putExtra("crop", "true");
        // X方向上的比例
        intent.putExtra("aspectX", 1);
        // Y方向上的比例
        intent.putExtra("aspectY", 1);
        // 裁剪区的宽
        intent.putExtra("outputX", 320);
        // 裁剪区的高
        intent.putExtra("outputY", 320);
        // 是否保留比例
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // 输出格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // 是否去除人脸检测
        intent.putExtra("noFaceDetection", true);
        // Code 12295 returns here to the crop branch of onActivityResult, which uploads the file.
        startActivityForResult(intent, 12295);
    }
    @Override
    protected void onResume() {
        // Reloads the account and redraws on every return to this screen, including the first,
        // since onResume always follows onCreate.
        account = accountDao.getAccountByUserId(application
                .getString("userId",""));

        initData();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open photo popup; only a second back, or back with no popup,
        // finishes the activity.
        if (selectPhotoPopupWindow != null && selectPhotoPopupWindow.isShowing()) {
            selectPhotoPopupWindow.dismiss();
        } else {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Lets VolleyUtil dismiss its own UI before the activity is destroyed.
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Click listener passed into the photo popup, which handles its two buttons: pick from the
     * gallery or take a photo.
     */
    private class PhotoLinstener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.select_photo:// 选择图片
                    if (selectPhotoPopupWindow != null) {
                        selectPhotoPopupWindow.dismiss();
                    }
                    // Both choices need external storage in the "mounted" state, and then
                    // CommUtil.checkFile must accept the camera save path.
                    if (!Environment.getExternalStorageState().equals("mounted")) {
                        BaseToast.showToastNotRepeat(MyInfoActivity.this,
                                "sd卡不可用，请重新安装sd卡", 2000);
                    } else {
                        // The gallery branch also checks the camera path, although the picked
                        // image itself does not use that file.
                        if (CommUtil.checkFile(CAMERA_IMAGE_SAVE_PATH)) {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            startActivityForResult(intent, 12294);
                        } else {
                            BaseToast.showToastNotRepeat(MyInfoActivity.this,
                                    "选择图片上传出错", 2000);
                        }
                    }
                    break;
                case R.id.take_photo:// 选择拍照
                    if (selectPhotoPopupWindow != null) {
                        selectPhotoPopupWindow.dismiss();
                    }
                    if (!Environment.getExternalStorageState().equals("mounted")) {
                        BaseToast.showToastNotRepeat(MyInfoActivity.this,
                                "sd卡不可用，请重新安装sd卡", 2000);
                    } else {
                        if (CommUtil.checkFile(CAMERA_IMAGE_SAVE_PATH)) {
                            Intent intent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            // Looks for two camera packages by name; when both are installed, the
                            // second setPackage runs last and wins.
                            Intent intent_camera1 = getPackageManager().getLaunchIntentForPackage("com.android.camera");  
                            Intent intent_camera2 = getPackageManager().getLaunchIntentForPackage("com.sec.android.app.camera");  
                            // When neither package is found the intent stays unbound, and any app
                            // that handles ACTION_IMAGE_CAPTURE can answer it.
                            if (intent_camera1 != null){  
                                intent.setPackage("com.android.camera");  
                            }  
                            if (intent_camera2 != null){  
                                intent.setPackage("com.sec.android.app.camera");  
                            }  
                            // EXTRA_OUTPUT makes the camera write the full image to
                            // CAMERA_IMAGE_SAVE_PATH, where the 12293 branch finds it.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(CAMERA_IMAGE_SAVE_PATH)));
                            startActivityForResult(intent, 12293);
                        } else {
                            BaseToast.showToastNotRepeat(MyInfoActivity.this,
                                    "拍照上传出错", 2000);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
