/*
 * Parcelable model of one vocabulary package with its counts, last-learned time and turn, plus two
 * lookups that turn its string codes into Android resource ids. The group code is mapped to a
 * string resource once, when setGroup runs or the object is rebuilt from a Parcel, and cached in
 * mGroupNameStringId. The image code is the key into two static maps, one for a localized title
 * string and one for a drawable. Each lookup yields -1 when the code is unknown. The cached id is
 * not parceled; it is recomputed from the group after reading.
 */
package com.fenrilor.tudienta.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrilor.tudienta.R;

import java.util.HashMap;
import java.util.Map;

public class VocaPackage implements Parcelable {
    /**
     * Both maps are built once when the class loads and are only read afterwards; they are keyed
     * by the image code, not the group code.
     */
    private static final Map<String, Integer> TITLE_RESOURCES_MAP = getPackageTitleResourcesMap();
    private static final Map<String, Integer> ICON_RESOURCES_MAP =  getPackageIconResourcesMap();

    int mId;
    String mName;
    String mDesc;
    String mImage;
    String mGroup;
    int mNumLesson;
    int mNumWord;
    long mLastLearn;
    int mCurrentTurn;
    /**
     * Derived from mGroup. The id-and-name constructor leaves it at 0, not -1, until setGroup is
     * called.
     */
    int mGroupNameStringId;

    /**
     * Only the id and name are set; counts and time start at 0 and the text fields at null.
     */
    public VocaPackage(int id, String name) {
        mId = id;
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public String getGroup() {
        return mGroup;
    }

    public void setGroup(String group) {
        this.mGroup = group;

        // The group code will be used to search group name when needed,
        // to save loading time, we will load group name string resource
        // ID right after group code set.
        mGroupNameStringId = groupNameStringId(group);
    }

    public int getNumLesson() {
        return mNumLesson;
    }

    public void setNumLesson(int numLesson) {
        mNumLesson = numLesson;
    }

    public int getNumWord() {
        return mNumWord;
    }

    public void setNumWord(int numWord) {
        mNumWord = numWord;
    }

    public long getLastLearn() {
        return mLastLearn;
    }

    public void setLastLearn(long lastLearn) {
        mLastLearn = lastLearn;
    }

    public int getCurrentTurn() {
        return mCurrentTurn;
    }

    public void setCurrentTurn(int currentTurn) {
        mCurrentTurn = currentTurn;
    }

    /**
     * The id has no setter, so it stays as given to the constructor or read from the parcel.
     */
    public int getId() {
        return mId;
    }

    /**
     * Returns -1 for null or any code outside the four listed. The null check comes first because
     * switching on a null String throws NullPointerException. Matching is exact and
     * case-sensitive, so a code of General maps to -1, which is then what getGroupNameStringId
     * reports.
     */
    static int groupNameStringId(String group) {
        if (group == null) return -1;
        switch (group) {
            case "specialization":
                return R.string.voca_package_group_specialization;

            case "test_of_english":
                return R.string.voca_package_group_test;

            case "general":
                return R.string.voca_package_group_general;

            case "school":
                return R.string.voca_package_group_school;
        }
        return -1;
    }

    public int getGroupNameStringId() {
        return mGroupNameStringId;
    }

    /**
     * Returns -1 when the image is null or has no title entry. The Integer is checked before it is
     * returned as int, since unboxing a missing entry would throw.
     */
    public int getLocalizePackageTitle() {
        if (getImage() == null) return -1;
        Integer resourceId = TITLE_RESOURCES_MAP.get(getImage());
        if (resourceId == null) return -1;
        return resourceId;
    }

    /**
     * No explicit null check is needed here. HashMap accepts a null key, so a null image simply
     * finds no entry and yields -1.
     */
    public int getImgRes() {
        Integer resourceId = ICON_RESOURCES_MAP.get(getImage());
        if (resourceId == null) return -1;
        return resourceId;
    }


    /**
     * Keys here are the same 33 image codes as the icon map. A new package image needs an entry in
     * both maps, or one of the two lookups returns -1 for it.
     */
    private static Map<String, Integer> getPackageTitleResourcesMap() {
        Map<String, Integer> titleResourcesMap = new HashMap<>();
        titleResourcesMap.put("effortless_english", R.string.voca_package_title_effortless_english);
        titleResourcesMap.put("giao_tiep_a", R.string.voca_package_title_giao_tiep_a);
        titleResourcesMap.put("giao_tiep_b", R.string.voca_package_title_giao_tiep_b);
        titleResourcesMap.put("giao_tiep_c", R.string.voca_package_title_giao_tiep_c);
        titleResourcesMap.put("high_school_10", R.string.voca_package_title_high_school_10);
        titleResourcesMap.put("high_school_11", R.string.voca_package_title_high_school_11);
        titleResourcesMap.put("ielts_900", R.string.voca_package_title_ielts_900);
        titleResourcesMap.put("high_school_12", R.string.voca_package_title_high_school_12);
        titleResourcesMap.put("interview", R.string.voca_package_title_interview);
        titleResourcesMap.put("ke_toan", R.string.voca_package_title_ke_toan);
        titleResourcesMap.put("luat", R.string.voca_package_title_luat);
        titleResourcesMap.put("luyen_thi_dh", R.string.voca_package_title_luyen_thi_dh);
        titleResourcesMap.put("marketing", R.string.voca_package_title_marketing);
        titleResourcesMap.put("ngan_hang", R.string.voca_package_title_ngan_hang);
        titleResourcesMap.put("sat", R.string.voca_package_title_sat);
        titleResourcesMap.put("sport", R.string.voca_package_title_sport);
        titleResourcesMap.put("tai_chinh", R.string.voca_package_title_tai_chinh);
        titleResourcesMap.put("thoi_tiet", R.string.voca_package_title_thoi_tiet);
        titleResourcesMap.put("toefl_1000", R.string.voca_package_title_toefl_1000);
        titleResourcesMap.put("toeic", R.string.voca_package_title_toeic);
        titleResourcesMap.put("traveling", R.string.voca_package_title_traveling);
        titleResourcesMap.put("van_phong", R.string.voca_package_title_van_phong);
        titleResourcesMap.put("voca_1000", R.string.voca_package_title_voca_1000);
        titleResourcesMap.put("voca_3000", R.string.voca_package_title_voca_3000);
        titleResourcesMap.put("xay_dung", R.string.voca_package_title_xay_dung);
        titleResourcesMap.put("bai_hoc", R.string.voca_package_title_bai_hoc);

        // New high school book
        titleResourcesMap.put("high_school_6_new", R.string.voca_package_title_high_school_6_new);
        titleResourcesMap.put("high_school_7_new", R.string.voca_package_title_high_school_7_new);
        titleResourcesMap.put("high_school_8_new", R.string.voca_package_title_high_school_8_new);
        titleResourcesMap.put("high_school_9_new", R.string.voca_package_title_high_school_9_new);
        titleResourcesMap.put("high_school_10_new", R.string.voca_package_title_high_school_10_new);
        titleResourcesMap.put("high_school_11_new", R.string.voca_package_title_high_school_11_new);
        titleResourcesMap.put("high_school_12_new", R.string.voca_package_title_high_school_12_new);
        return titleResourcesMap;
    }

    /**
     * Builds the drawable lookup used by getImgRes, one entry per image code listed in the title
     * map.
     */
    private static Map<String, Integer> getPackageIconResourcesMap() {
        Map<String, Integer> iconResourcesMap = new HashMap<>();
        iconResourcesMap.put("effortless_english", R.drawable.img_effortless_english);
        iconResourcesMap.put("giao_tiep_a", R.drawable.img_basic_voca_a);
        iconResourcesMap.put("giao_tiep_b", R.drawable.img_basic_voca_b);
        iconResourcesMap.put("giao_tiep_c", R.drawable.img_basic_voca_c);
        iconResourcesMap.put("high_school_10", R.drawable.img_lop_10);
        iconResourcesMap.put("high_school_11", R.drawable.img_lop_11);
        iconResourcesMap.put("ielts_900", R.drawable.img_ielts);
        iconResourcesMap.put("high_school_12", R.drawable.img_lop_12);
        iconResourcesMap.put("interview", R.drawable.img_phong_van);
        iconResourcesMap.put("ke_toan", R.drawable.img_ke_toan);
        iconResourcesMap.put("luat", R.drawable.img_luat);
        iconResourcesMap.put("luyen_thi_dh", R.drawable.img_dai_hoc);
        iconResourcesMap.put("marketing", R.drawable.img_marketing);
        iconResourcesMap.put("ngan_hang", R.drawable.img_ngan_hang);
        iconResourcesMap.put("sat", R.drawable.img_sat);
        iconResourcesMap.put("sport", R.drawable.img_the_thao);
        iconResourcesMap.put("tai_chinh", R.drawable.img_tai_chinh);
        iconResourcesMap.put("thoi_tiet", R.drawable.img_thoi_tiet);
        iconResourcesMap.put("toefl_1000", R.drawable.img_toefl);
        iconResourcesMap.put("toeic", R.drawable.img_toeic);
        iconResourcesMap.put("traveling", R.drawable.img_du_lich);
        iconResourcesMap.put("van_phong", R.drawable.img_van_phong);
        iconResourcesMap.put("voca_1000", R.drawable.img_1000_basic);
        iconResourcesMap.put("voca_3000", R.drawable.img_3000_common);
        iconResourcesMap.put("xay_dung", R.drawable.img_xay_dung);
        iconResourcesMap.put("bai_hoc", R.drawable.img_6000_word);

        // New high school book
        iconResourcesMap.put("high_school_6_new", R.drawable.img_lop_6_new);
        iconResourcesMap.put("high_school_7_new", R.drawable.img_lop_7_new);
        iconResourcesMap.put("high_school_8_new", R.drawable.img_lop_8_new);
        iconResourcesMap.put("high_school_9_new", R.drawable.img_lop_9_new);
        iconResourcesMap.put("high_school_10_new", R.drawable.img_lop_10_new);
        iconResourcesMap.put("high_school_11_new", R.drawable.img_lop_11_new);
        iconResourcesMap.put("high_school_12_new", R.drawable.img_lop_12_new);

        return iconResourcesMap;
    }

    /**
     * Reads fields in the order writeToParcel writes them, then rebuilds the group name id from
     * the group code rather than taking it from the parcel.
     */
    protected VocaPackage(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        mDesc = in.readString();
        mImage = in.readString();
        mGroup = in.readString();
        mNumLesson = in.readInt();
        mNumWord = in.readInt();
        mLastLearn = in.readLong();
        mCurrentTurn = in.readInt();

        // Without this step, a package passed through a Parcel would report a group name id of 0
        // instead of its resource or -1.
        mGroupNameStringId = groupNameStringId(mGroup);
    }

    /**
     * Writes nine fields; mGroupNameStringId is left out because the Parcel constructor derives it
     * again from mGroup.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeString(mDesc);
        dest.writeString(mImage);
        dest.writeString(mGroup);
        dest.writeInt(mNumLesson);
        dest.writeInt(mNumWord);
        dest.writeLong(mLastLearn);
        dest.writeInt(mCurrentTurn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel calls this when reading a VocaPackage, including the parent package nested in a
     * VocaLesson, and it goes through the protected Parcel constructor.
     */
    public static final Creator<VocaPackage> CREATOR = new Creator<VocaPackage>() {
        @Override
        public VocaPackage createFromParcel(Parcel in) {
            return new VocaPackage(in);
        }

        @Override
        public VocaPackage[] newArray(int size) {
            return new VocaPackage[size];
        }
    };
}
