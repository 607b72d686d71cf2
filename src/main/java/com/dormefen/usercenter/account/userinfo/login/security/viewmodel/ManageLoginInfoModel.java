/*
 * Loads the account's login records and online devices through the repository and turns the server
 * result into display data. convertLoginInfo first runs processLoginInfo, which parses the times,
 * notes the local device's login time and rebuilds the record list with inserted date-header
 * entries, each record flagged HEAD, MIDDLE or TAIL. It then appends the old device as an online
 * device and wraps every record with its app icon, display name and red-dot flag. The red-dot
 * rules read redDotEnabled and lastReadTime set by the caller and localDeviceLoginTime set during
 * processing, so processing must run before the records are built.
 */
package com.dormefen.usercenter.account.userinfo.login.security.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.security.LoginStatus.LoginInfoAppIconHelper;
import com.jalrovik.resource.Resource;
import com.jalrovik.security.LoginSecurityRepository;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.ClientLoginRecordEntity;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginDeviceEntity;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginOldDeviceEntity;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.platform.usercenter.data.request.ManageLoginInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ManageLoginInfoModel extends ViewModel {

    private final LoginSecurityRepository repository;

    /**
     * Set by the caller; while false, no record gets a red dot.
     */
    public boolean redDotEnabled;
    /**
     * Caps the red dots per conversion at 5; later qualifying records get none.
     */
    private int maxRedDots = 5;//最多显示的红点
    /**
     * A value of 0 means nothing has been read yet, in which case localDeviceLoginTime is used as
     * the threshold instead.
     */
    public long lastReadTime = 0;//已读时间，晚于它的记录显示红点
    /**
     * Updated only when processing finds a device flagged local, so it can keep its value from an
     * earlier conversion.
     */
    public long localDeviceLoginTime = 0; //本机设备的登录时间

    ManageLoginInfoModel(LoginSecurityRepository repository) {
        this.repository = repository;
    }

    public LiveData<Resource<LoginRecordEntity>> getLoginRecord(String uniqueId) {
        return repository.getLoginRecord(uniqueId);
    }

    /**
     * 查询所有登陆信息
     */
    public LiveData<Resource<ManageLoginInfoBean.GetLoginInfoResult>> getLoginInfo() {
        return repository.getLoginInfo();
    }


    /**
     * 将登陆信息转换为客户端展示用的数据，旧设备合并到在线设备列表中
     */
    public ManageLoginInfoBean.ClientLoginInfoResult convertLoginInfo(ManageLoginInfoBean.GetLoginInfoResult recordResult) {
        // Changes recordResult in place: its loginRecords list ends up with the inserted header
        // entries.
        processLoginInfo(recordResult);

        /*将旧设备转换为设备记录，加入在线设备列表*/
        LoginOldDeviceEntity oldEntity = recordResult.oldDeviceInfo;
        // The old device is added after time parsing, so dealLoginTime never runs on it; its
        // description goes into area and isOldDevice marks it.
        if (oldEntity != null) {
            LoginDeviceEntity deviceEntity = new LoginDeviceEntity();
            deviceEntity.deviceName = oldEntity.deviceName;
            deviceEntity.isOldDevice = true;
            deviceEntity.area = oldEntity.deviceDesc;
            recordResult.onlineDevices.add(deviceEntity);
        }
        return toClientLoginInfo(recordResult);
    }



    private ManageLoginInfoBean.ClientLoginInfoResult toClientLoginInfo(ManageLoginInfoBean.GetLoginInfoResult recordResult) {
        if (null == recordResult) {
            return null;
        }
        ManageLoginInfoBean.ClientLoginInfoResult result = new ManageLoginInfoBean.ClientLoginInfoResult();
        // redCount is an int passed by value, so the running count lives only inside
        // buildClientRecords and this local stays 0.
        int redCount = 0;
        List<LoginRecordEntity> loginRecords = recordResult.loginRecords;
        ArrayList<ClientLoginRecordEntity> clientRecords = new ArrayList<ClientLoginRecordEntity>();
        if (loginRecords != null){
            buildClientRecords(loginRecords, redCount, clientRecords);
        }
        result.loginRecords = clientRecords;
        // The old device and online device list are shared with recordResult by reference, not
        // copied.
        result.oldDeviceInfo = recordResult.oldDeviceInfo;
        result.onlineDevices = recordResult.onlineDevices;
        return result;
    }

    /**
     * Wraps every non-null entry, including the date-header entries from processLoginInfo; null
     * entries are skipped and produce no client record.
     */
    private void buildClientRecords(List<LoginRecordEntity> loginRecords, int redCount, ArrayList<ClientLoginRecordEntity> clientRecords) {
        for (int index = 0; index < loginRecords.size(); index++) {
            ClientLoginRecordEntity temp = new ClientLoginRecordEntity();
            LoginRecordEntity entity = loginRecords.get(index);
            if (entity != null) {
                LoginInfoAppIconHelper.LocalPackageInfo icon = LoginInfoAppIconHelper.getAppIcon(entity.loginPackage, entity.deviceType, entity.loginSource, false);
                if ((this.redDotEnabled && redCount < this.maxRedDots)) {
                    // With lastReadTime 0 and localDeviceLoginTime 1000, records at 1200 and 1100
                    // get dots and one at 900 does not; with lastReadTime 1150, only the 1200
                    // record qualifies.
                    if ((this.lastReadTime > 0 && this.lastReadTime < entity.loginTime) ||
                            (this.lastReadTime == 0 && this.localDeviceLoginTime < entity.loginTime)) {
                        temp.isShowRedDot = true;
                        redCount = redCount + 1;
                    }
                }
                temp.appIcon = icon.appIcon;
                temp.showName = icon.showName;
                temp.loginRecordEntity = entity;
                clientRecords.add(temp);
            }

        }
    }


    /**
     * 处理登陆信息：解析在线设备和登陆记录的时间，
     * 并按日期分组，提前标记每条记录的背景样式（HEAD、MIDDLE、TAIL）
     */
    private void processLoginInfo(ManageLoginInfoBean.GetLoginInfoResult recordResult) {
        List<LoginDeviceEntity> onlineDevices = recordResult.onlineDevices;
        List<LoginRecordEntity> loginRecords = recordResult.loginRecords;

        // Both lists must be non-empty; otherwise the records keep their original order without
        // headers, and neither times nor localDeviceLoginTime are updated.
        if (null != onlineDevices && null != loginRecords
                && !onlineDevices.isEmpty() && !loginRecords.isEmpty()) {
            dealDeviceLoginTimes(onlineDevices);
            dealLoginRecordTimes(loginRecords);
            List<LoginRecordEntity> recordEntities = new ArrayList<>();
            // Example with dates A, A, B: the result is header A, r0 MIDDLE, r1 TAIL, header B, r2
            // TAIL. A single record gives a header and then the record as TAIL.
            if (loginRecords.size() > 1) {
                groupRecordsByDate(loginRecords, recordEntities);
            } else if (loginRecords.size() == 1) {
                LoginRecordEntity first = loginRecords.get(0);
                LoginRecordEntity head = new LoginRecordEntity();
                head.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.HEAD;
                head.showDateClient = first.showDateClient;
                recordEntities.add(head);
                first.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.TAIL;
            }
            // The loops only append each pair's previous entry, so the last record is added here.
            recordEntities.add(loginRecords.get(loginRecords.size() - 1));
            // recordEntities is a separate list, so clearing the original before addAll keeps all
            // entries.
            recordResult.loginRecords.clear();
            recordResult.loginRecords.addAll(recordEntities);
        }
    }

    /**
     * Walks adjacent pairs; only neighbours with equal showDateClient share a header, so two
     * records with the same date that are not next to each other get separate headers.
     */
    private void groupRecordsByDate(List<LoginRecordEntity> loginRecords, List<LoginRecordEntity> recordEntities) {
        for (int index = 0; index < loginRecords.size() - 1; index++) {
            LoginRecordEntity previous = loginRecords.get(index);
            LoginRecordEntity current = loginRecords.get(index + 1);
            // If either entry of a pair is null, previous is not added and, on the last pair,
            // linkLoginRecords is not called.
            if (null == previous || null == current) {
                continue;
            }
            if (index == 0) { // 首个，添加首部记录
                LoginRecordEntity head = new LoginRecordEntity();
                head.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.HEAD;
                head.showDateClient = previous.showDateClient;
                recordEntities.add(head);
                // showDateClient must be non-null here, since equals is called on it.
                if (previous.showDateClient.equals(current.showDateClient)) {//显示的日期format后相等
                    previous.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.MIDDLE;//先把前一个记录变成中间部分
                    current.isSamePre = true;
                } else {
                    previous.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.TAIL;
                }
            } else {
                if (previous.showDateClient.equals(current.showDateClient)) {//前后相等
                    // isSamePre means a header was already emitted for this group, so previous
                    // only becomes MIDDLE.
                    if (previous.isSamePre) {//前面已经加了头
                        previous.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.MIDDLE;
                    } else {
                        LoginRecordEntity head = new LoginRecordEntity();
                        head.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.HEAD;
                        head.showDateClient = previous.showDateClient;
                        recordEntities.add(head);
                        previous.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.MIDDLE;
                    }
                    current.isSamePre = true;
                } else {//前后不等
                    // A record that differs from both neighbours gets its own header and is
                    // flagged TAIL.
                    if (!previous.isSamePre) {//不相等，且前一个没有加头
                        LoginRecordEntity head = new LoginRecordEntity();
                        head.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.HEAD;
                        head.showDateClient = previous.showDateClient;
                        recordEntities.add(head);
                    }
                    previous.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.TAIL;
                }
            }
            recordEntities.add(previous);
            // The last record never becomes previous in this loop, so its flag and any header come
            // from linkLoginRecords.
            if (index == loginRecords.size() - 2) {
                linkLoginRecords(previous, current, recordEntities);
            }
        }
    }

    /**
     * 标记最后一条记录为尾部，日期与前一条不同时为其添加头部
     */
    private void linkLoginRecords(LoginRecordEntity previous, LoginRecordEntity index, List<LoginRecordEntity> recordEntities) {
        if (null != previous && null != index && null != recordEntities) {

            // In the equal case previous was already made MIDDLE by the loop, so the group ends at
            // this record.
            if (previous.showDateClient.equals(index.showDateClient)) {
                index.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.TAIL;
            } else {
                LoginRecordEntity head = new LoginRecordEntity();
                head.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.HEAD;
                head.showDateClient = index.showDateClient;
                recordEntities.add(head);
                index.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.TAIL;
            }
        }
    }

    /**
     * 解析登陆记录的展示时间
     */
    private void dealLoginRecordTimes(List<LoginRecordEntity> loginRecords) {
        for (int index = 0; index < loginRecords.size(); index++) {
            LoginRecordEntity record = loginRecords.get(index);
            if (null != record) {
                record.dealLoginTime();
            }
        }
    }

    /**
     * 解析在线设备的登录时间，并记录本机设备的登录时间
     */
    private void dealDeviceLoginTimes(List<LoginDeviceEntity> onlineDevices) {
        for (int index = 0; index < onlineDevices.size(); index++) {
            LoginDeviceEntity deviceEntity = onlineDevices.get(index);
            if (null == deviceEntity) {
                continue;
            }
            //时间显示客户端处理
            deviceEntity.dealLoginTime();
            // If several devices are flagged local, the last one in the list sets the time.
            if (deviceEntity.localDevice) {
                this.localDeviceLoginTime = deviceEntity.loginTime;
            }
        }
    }

}
