/*
 * Keeps a package name and lazily resolves PackageInfo and ApplicationInfo from it through the
 * app's PackageManager, caching both. Setting either info object also sets packageName, so the
 * name stays the key from which both can be rebuilt. traffic, select and edit are plain values
 * read by the list adapters. Parceling writes all six fields in one order, and the Parcel
 * constructor reads them back in that same order.
 */
package com.zensaza.traffic.bean;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.Utils;

/**
 * 受管理的应用：包名、设定的流量，以及列表里的编辑与选中状态；安装包信息按包名向系统读取（不随列表存储）
 */
public class ApplicationPackAgeBean implements Parcelable {

    private String packageName;
    /**
     * Marked transient so serialization that honors the modifier skips them; the two getters
     * rebuild them from packageName.
     */
    private transient PackageInfo packageInfo;
    private transient ApplicationInfo applicationInfo;
    private float traffic;
    private boolean select;
    private boolean edit;

    public ApplicationPackAgeBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; each boolean comes back from one byte, and
     * any nonzero value counts as true.
     */
    protected ApplicationPackAgeBean(Parcel in) {
        packageName = in.readString();
        packageInfo = in.readParcelable(PackageInfo.class.getClassLoader());
        applicationInfo = in.readParcelable(ApplicationInfo.class.getClassLoader());
        traffic = in.readFloat();
        select = in.readByte() != 0;
        edit = in.readByte() != 0;
    }

    public PackageInfo getPackageInfo() {
        // After a successful lookup the cached object is returned. If the package is not
        // installed, the exception is printed, null is returned, and the next call tries again.
        if (packageInfo == null && packageName != null) {
            try {
                packageInfo = Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
        // Both the other fields come from the argument, so packageInfo must not be null.
        this.applicationInfo = packageInfo.applicationInfo;
        this.packageName = packageInfo.packageName;
    }

    public ApplicationInfo getApplicationInfo() {
        // The call to getPackageInfo is what fills packageInfo before the next line reads it; with
        // no package name or an uninstalled package, null is returned.
        if (applicationInfo == null && getPackageInfo() != null) {
            applicationInfo = packageInfo.applicationInfo;
        }
        return applicationInfo;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
        // Only applicationInfo and packageName change here; a cached packageInfo stays as it was.
        this.packageName = applicationInfo.packageName;
    }

    public float getTraffic() {
        return traffic;
    }

    public void setTraffic(float traffic) {
        this.traffic = traffic;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        // The cached info objects are written as they are, which may be null if they were never
        // resolved; readParcelable then gives back null.
        dest.writeParcelable(packageInfo, flags);
        dest.writeParcelable(applicationInfo, flags);
        dest.writeFloat(traffic);
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeByte((byte) (edit ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Factory the platform uses to rebuild single beans and arrays of them from a Parcel.
     */
    public static final Creator<ApplicationPackAgeBean> CREATOR = new Creator<ApplicationPackAgeBean>() {
        @Override
        public ApplicationPackAgeBean createFromParcel(Parcel in) {
            return new ApplicationPackAgeBean(in);
        }

        @Override
        public ApplicationPackAgeBean[] newArray(int size) {
            return new ApplicationPackAgeBean[size];
        }
    };
}
