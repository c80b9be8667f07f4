/*
 * Holds one scan result as an immutable protocol-buffers message and converts it to and from the
 * wire format through the Java ME protobuf library. Builder2 collects values and raises a has-flag
 * for each singular field it is given; build() passes the builder to the private constructor,
 * which copies each value and flag into final fields. For output, computeSize and its helper
 * computeNestedSize add up the encoded length of each set field and of each list, while
 * writeFields emits the same fields in ascending field-number order, prefixing nested messages
 * with their own computeSize. For input, each parseFrom variant wraps its source in an InputReader
 * that shares the static unknownTagHandler, reads field numbers while they are positive, and hands
 * each one to parseField, which fills a fresh Builder2 before build() is called.
 */
package security;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ByteString;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

/**
 * Singular fields are paired with a has-flag so that an explicitly set zero, false or empty value
 * is told apart from an absent one; only fields whose flag is true are sized, written and printed.
 * The three Vector fields carry no flag and are passed to the list helpers and to toString
 * whatever their length.
 */
public final class ScanResult2 extends AbstractOutputWriter {

	/** Field number for the "file_path" field. */
	private static final int TAG_FILE_PATH = 1;

	/** Field number for the "file_size" field. */
	private static final int TAG_FILE_SIZE = 2;

	/** Field number for the "full_sha1" field. */
	private static final int TAG_FULL_SHA1 = 3;

	/** Field number for the "app_info" field. */
	private static final int TAG_APP_INFO = 4;

	/** Field number for the "bol_info" field. */
	private static final int TAG_BOL_INFO = 5;

	/** Field number for the "scan_type" field. */
	private static final int TAG_SCAN_TYPE = 6;

	/** Field number for the "query_flags" field. */
	private static final int TAG_QUERY_FLAGS = 7;

	/** Field number for the "level" field. */
	private static final int TAG_LEVEL = 8;

	/** Field number for the "exLevel" field. */
	private static final int TAG_EX_LEVEL = 9;

	/** Field number for the "fileDesciption" field. */
	private static final int TAG_FILE_DESCRIPTION = 10;

	/** Field number for the "softDesciption" field. */
	private static final int TAG_SOFT_DESCRIPTION = 11;

	/** Field number for the "trojanName" field. */
	private static final int TAG_TROJAN_NAME = 12;

	/** Field number for the "extInfo" field. */
	private static final int TAG_EXT_INFO = 13;

	/** Field number for the "shouldUpload" field. */
	private static final int TAG_SHOULD_UPLOAD = 14;

	/** Field number for the "del_type" field. */
	private static final int TAG_DEL_TYPE = 15;

	/** Field number for the "repair_type" field. */
	private static final int TAG_REPAIR_TYPE = 16;

	/** Field number for the "hips_action" field. */
	private static final int TAG_HIPS_ACTION = 17;

	/** Field number for the "hips_privilege" field. */
	private static final int TAG_HIPS_PRIVILEGE = 18;

	/** Field number for the "hips_action_desc" field. */
	private static final int TAG_HIPS_ACTION_DESC = 20;

	/** Field number for the "hips_privilege_desc" field. */
	private static final int TAG_HIPS_PRIVILEGE_DESC = 21;

	/** Field number for the "ad_plugins" field. */
	private static final int TAG_AD_PLUGINS = 22;

	/** Field number for the "restype" field. */
	private static final int TAG_RESTYPE = 23;

	/** Field number for the "softClass" field. */
	private static final int TAG_SOFT_CLASS = 24;

	/** Field number for the "behavior" field. */
	private static final int TAG_BEHAVIOR = 25;

	/** Field number for the "prop" field. */
	private static final int TAG_PROP = 26;

	/** Field number for the "white_flag" field. */
	private static final int TAG_WHITE_FLAG = 27;

	/** Field number for the "ext_ini" field. */
	private static final int TAG_EXT_INI = 28;

	//@formatter:off
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	/**
	 * Each value field below is used by the encoders only when its paired has-flag is true; when
	 * unset, reference fields keep the builder's default of null and numeric fields keep zero.
	 */
	private final String filePath;
	private final boolean hasFilePath;

	private final long fileSize;
	private final boolean hasFileSize;

	/**
	 * Kept as raw bytes and written with writeByteString, so it is encoded as a length-prefixed
	 * byte field rather than as text.
	 */
	private final ByteString fullSha1;
	private final boolean hasFullSha1;

	/**
	 * Nested message under field 4; its encoded length is taken from its own computeSize each time
	 * this message is sized or written.
	 */
	private final AppInfo appInfo;
	private final boolean hasAppInfo;

	private final BolInfo bolInfo;
	private final boolean hasBolInfo;

	private final int scanType;
	private final boolean hasScanType;

	private final long queryFlags;
	private final boolean hasQueryFlags;

	private final int level;
	private final boolean hasLevel;

	private final int exLevel;
	private final boolean hasExLevel;

	private final String fileDescription;
	private final boolean hasFileDescription;

	private final String softDescription;
	private final boolean hasSoftDescription;

	private final String trojanName;
	private final boolean hasTrojanName;

	private final String extInfo;
	private final boolean hasExtInfo;

	/**
	 * getShouldUpload gives false both when the field is unset and when it was set to false; only
	 * hasShouldUpload tells the two apart.
	 */
	private final boolean shouldUpload;
	private final boolean hasShouldUpload;

	private final int delType;
	private final boolean hasDelType;

	private final int repairType;
	private final boolean hasRepairType;

	/**
	 * Repeated field 17; elements keep the order in which they were appended by the builder or by
	 * parseField.
	 */
	private final Vector hipsAction; // of HipsRule

	/**
	 * Holds the same element type as hipsAction but is encoded under field 18, so the two lists
	 * are kept apart only by their field numbers.
	 */
	private final Vector hipsPrivilege; // of HipsRule

	private final String hipsActionDesc;
	private final boolean hasHipsActionDesc;

	private final String hipsPrivilegeDesc;
	private final boolean hasHipsPrivilegeDesc;

	/**
	 * Repeated field 22, filled element by element through addAdPlugin both by callers and by
	 * parseField.
	 */
	private final Vector adPlugins; // of AdPlugin

	private final int restype;
	private final boolean hasRestype;

	private final String softClass;
	private final boolean hasSoftClass;

	private final long behavior;
	private final boolean hasBehavior;

	private final int prop;
	private final boolean hasProp;

	private final int whiteFlag;
	private final boolean hasWhiteFlag;

	private final ExtIni extIni;
	private final boolean hasExtIni;

	//@formatter:on

	public static Builder2 newBuilder() {
		// Each call gives an independent builder whose has-flags are all false and whose three
		// lists start as empty Vectors.
		return new Builder2();
	}

	/**
	 * Copies references rather than contents: the builder's Vectors and nested messages become
	 * this message's own, so appending through the same builder after build() also changes the
	 * lists of a message already built.
	 */
	private ScanResult2(final Builder2 builder) {
		this.filePath = builder.filePath;
		this.hasFilePath = builder.hasFilePath;
		this.fileSize = builder.fileSize;
		this.hasFileSize = builder.hasFileSize;
		this.fullSha1 = builder.fullSha1;
		this.hasFullSha1 = builder.hasFullSha1;
		this.appInfo = builder.appInfo;
		this.hasAppInfo = builder.hasAppInfo;
		this.bolInfo = builder.bolInfo;
		this.hasBolInfo = builder.hasBolInfo;
		this.scanType = builder.scanType;
		this.hasScanType = builder.hasScanType;
		this.queryFlags = builder.queryFlags;
		this.hasQueryFlags = builder.hasQueryFlags;
		this.level = builder.level;
		this.hasLevel = builder.hasLevel;
		this.exLevel = builder.exLevel;
		this.hasExLevel = builder.hasExLevel;
		this.fileDescription = builder.fileDescription;
		this.hasFileDescription = builder.hasFileDescription;
		this.softDescription = builder.softDescription;
		this.hasSoftDescription = builder.hasSoftDescription;
		this.trojanName = builder.trojanName;
		this.hasTrojanName = builder.hasTrojanName;
		this.extInfo = builder.extInfo;
		this.hasExtInfo = builder.hasExtInfo;
		this.shouldUpload = builder.shouldUpload;
		this.hasShouldUpload = builder.hasShouldUpload;
		this.delType = builder.delType;
		this.hasDelType = builder.hasDelType;
		this.repairType = builder.repairType;
		this.hasRepairType = builder.hasRepairType;
		this.hipsAction = builder.hipsAction;
		this.hipsPrivilege = builder.hipsPrivilege;
		this.hipsActionDesc = builder.hipsActionDesc;
		this.hasHipsActionDesc = builder.hasHipsActionDesc;
		this.hipsPrivilegeDesc = builder.hipsPrivilegeDesc;
		this.hasHipsPrivilegeDesc = builder.hasHipsPrivilegeDesc;
		this.adPlugins = builder.adPlugins;
		this.restype = builder.restype;
		this.hasRestype = builder.hasRestype;
		this.softClass = builder.softClass;
		this.hasSoftClass = builder.hasSoftClass;
		this.behavior = builder.behavior;
		this.hasBehavior = builder.hasBehavior;
		this.prop = builder.prop;
		this.hasProp = builder.hasProp;
		this.whiteFlag = builder.whiteFlag;
		this.hasWhiteFlag = builder.hasWhiteFlag;
		this.extIni = builder.extIni;
		this.hasExtIni = builder.hasExtIni;
	}

	/**
	 * Getters return the stored value whether or not the field was set; check the matching has
	 * method first, since an unset String, ByteString or nested message comes back null and an
	 * unset number as zero.
	 */
	public String getFilePath() {
		return this.filePath;
	}

	public boolean hasFilePath() {
		return this.hasFilePath;
	}

	public long getFileSize() {
		return this.fileSize;
	}

	public boolean hasFileSize() {
		return this.hasFileSize;
	}

	public ByteString getFullSha1() {
		return this.fullSha1;
	}

	public boolean hasFullSha1() {
		return this.hasFullSha1;
	}

	public AppInfo getAppInfo() {
		return this.appInfo;
	}

	public boolean hasAppInfo() {
		return this.hasAppInfo;
	}

	public BolInfo getBolInfo() {
		return this.bolInfo;
	}

	public boolean hasBolInfo() {
		return this.hasBolInfo;
	}

	public int getScanType() {
		return this.scanType;
	}

	public boolean hasScanType() {
		return this.hasScanType;
	}

	public long getQueryFlags() {
		return this.queryFlags;
	}

	public boolean hasQueryFlags() {
		return this.hasQueryFlags;
	}

	public int getLevel() {
		return this.level;
	}

	public boolean hasLevel() {
		return this.hasLevel;
	}

	public int getExLevel() {
		return this.exLevel;
	}

	public boolean hasExLevel() {
		return this.hasExLevel;
	}

	public String getFileDescription() {
		return this.fileDescription;
	}

	public boolean hasFileDescription() {
		return this.hasFileDescription;
	}

	public String getSoftDescription() {
		return this.softDescription;
	}

	public boolean hasSoftDescription() {
		return this.hasSoftDescription;
	}

	public String getTrojanName() {
		return this.trojanName;
	}

	public boolean hasTrojanName() {
		return this.hasTrojanName;
	}

	public String getExtInfo() {
		return this.extInfo;
	}

	public boolean hasExtInfo() {
		return this.hasExtInfo;
	}

	public boolean getShouldUpload() {
		return this.shouldUpload;
	}

	public boolean hasShouldUpload() {
		return this.hasShouldUpload;
	}

	public int getDelType() {
		return this.delType;
	}

	public boolean hasDelType() {
		return this.hasDelType;
	}

	public int getRepairType() {
		return this.repairType;
	}

	public boolean hasRepairType() {
		return this.hasRepairType;
	}

	/**
	 * Returns the stored Vector itself, so elements added to it afterwards are included by later
	 * computeSize, writeFields and toString calls.
	 */
	public Vector getHipsAction() {
		return this.hipsAction;
	}

	public Vector getHipsPrivilege() {
		return this.hipsPrivilege;
	}

	public String getHipsActionDesc() {
		return this.hipsActionDesc;
	}

	public boolean hasHipsActionDesc() {
		return this.hasHipsActionDesc;
	}

	public String getHipsPrivilegeDesc() {
		return this.hipsPrivilegeDesc;
	}

	public boolean hasHipsPrivilegeDesc() {
		return this.hasHipsPrivilegeDesc;
	}

	public Vector getAdPlugins() {
		return this.adPlugins;
	}

	public int getRestype() {
		return this.restype;
	}

	public boolean hasRestype() {
		return this.hasRestype;
	}

	public String getSoftClass() {
		return this.softClass;
	}

	public boolean hasSoftClass() {
		return this.hasSoftClass;
	}

	public long getBehavior() {
		return this.behavior;
	}

	public boolean hasBehavior() {
		return this.hasBehavior;
	}

	public int getProp() {
		return this.prop;
	}

	public boolean hasProp() {
		return this.hasProp;
	}

	public int getWhiteFlag() {
		return this.whiteFlag;
	}

	public boolean hasWhiteFlag() {
		return this.hasWhiteFlag;
	}

	public ExtIni getExtIni() {
		return this.extIni;
	}

	public boolean hasExtIni() {
		return this.hasExtIni;
	}

	/**
	 * Builds a debug line from the class name and each set field, every entry followed by three
	 * spaces; for example, a message with only scanType 2 set prints the class name, then
	 * "(scan_type = 2   hips_action = []   hips_privilege = []   ad_plugins = []   )", since an
	 * empty Vector prints as brackets.
	 */
	@Override
	public String toString() {
		String output = getClass().getName() + "(";

		if (this.hasFilePath) {
			output += "file_path = " + this.filePath + "   ";
		}

		if (this.hasFileSize) {
			output += "file_size = " + this.fileSize + "   ";
		}

		if (this.hasFullSha1) {
			output += "full_sha1 = " + this.fullSha1 + "   ";
		}

		if (this.hasAppInfo) {
			output += "app_info = " + this.appInfo + "   ";
		}

		if (this.hasBolInfo) {
			output += "bol_info = " + this.bolInfo + "   ";
		}

		if (this.hasScanType) {
			output += "scan_type = " + this.scanType + "   ";
		}

		if (this.hasQueryFlags) {
			output += "query_flags = " + this.queryFlags + "   ";
		}

		if (this.hasLevel) {
			output += "level = " + this.level + "   ";
		}

		if (this.hasExLevel) {
			output += "exLevel = " + this.exLevel + "   ";
		}

		if (this.hasFileDescription) {
			output += "fileDesciption = " + this.fileDescription + "   ";
		}

		if (this.hasSoftDescription) {
			output += "softDesciption = " + this.softDescription + "   ";
		}

		if (this.hasTrojanName) {
			output += "trojanName = " + this.trojanName + "   ";
		}

		if (this.hasExtInfo) {
			output += "extInfo = " + this.extInfo + "   ";
		}

		if (this.hasShouldUpload) {
			output += "shouldUpload = " + this.shouldUpload + "   ";
		}

		if (this.hasDelType) {
			output += "del_type = " + this.delType + "   ";
		}

		if (this.hasRepairType) {
			output += "repair_type = " + this.repairType + "   ";
		}

		// The list fields are printed unconditionally; each element appears through its own
		// toString inside the Vector's brackets.
		output += "hips_action = " + this.hipsAction + "   ";
		output += "hips_privilege = " + this.hipsPrivilege + "   ";

		if (this.hasHipsActionDesc) {
			output += "hips_action_desc = " + this.hipsActionDesc + "   ";
		}

		if (this.hasHipsPrivilegeDesc) {
			output += "hips_privilege_desc = " + this.hipsPrivilegeDesc + "   ";
		}

		output += "ad_plugins = " + this.adPlugins + "   ";

		if (this.hasRestype) {
			output += "restype = " + this.restype + "   ";
		}

		if (this.hasSoftClass) {
			output += "softClass = " + this.softClass + "   ";
		}

		if (this.hasBehavior) {
			output += "behavior = " + this.behavior + "   ";
		}

		if (this.hasProp) {
			output += "prop = " + this.prop + "   ";
		}

		if (this.hasWhiteFlag) {
			output += "white_flag = " + this.whiteFlag + "   ";
		}

		if (this.hasExtIni) {
			output += "ext_ini = " + this.extIni + "   ";
		}

		output += ")";
		return output;

	}

	/**
	 * Adds up the encoded length of each set scalar, string and bytes field, then the nested part;
	 * the total must equal the number of bytes writeFields produces, because a writer that
	 * prefixes this message with computeSize, as writeFields does for its own nested messages,
	 * relies on that match.
	 */
	@Override
	public int computeSize() {
		int size = 0;

		// If field is set, add serialized size of this field

		if (this.hasFilePath) {
			// Under the protobuf wire format fields 1 to 15 take a one-byte key, so filePath "a"
			// costs 1 key byte, 1 length byte and 1 data byte, 3 in all.
			size += ComputeSizeUtil.computeStringSize(TAG_FILE_PATH, this.filePath);
		}

		if (this.hasFileSize) {
			size += ComputeSizeUtil.computeLongSize(TAG_FILE_SIZE, this.fileSize);
		}

		if (this.hasFullSha1) {
			size += ComputeSizeUtil.computeByteStringSize(TAG_FULL_SHA1, this.fullSha1);
		}

		if (this.hasScanType) {
			size += ComputeSizeUtil.computeIntSize(TAG_SCAN_TYPE, this.scanType);
		}

		if (this.hasQueryFlags) {
			size += ComputeSizeUtil.computeLongSize(TAG_QUERY_FLAGS, this.queryFlags);
		}

		if (this.hasLevel) {
			size += ComputeSizeUtil.computeIntSize(TAG_LEVEL, this.level);
		}

		if (this.hasExLevel) {
			size += ComputeSizeUtil.computeIntSize(TAG_EX_LEVEL, this.exLevel);
		}

		if (this.hasFileDescription) {
			size += ComputeSizeUtil.computeStringSize(TAG_FILE_DESCRIPTION, this.fileDescription);
		}

		if (this.hasSoftDescription) {
			size += ComputeSizeUtil.computeStringSize(TAG_SOFT_DESCRIPTION, this.softDescription);
		}

		if (this.hasTrojanName) {
			size += ComputeSizeUtil.computeStringSize(TAG_TROJAN_NAME, this.trojanName);
		}

		if (this.hasExtInfo) {
			size += ComputeSizeUtil.computeStringSize(TAG_EXT_INFO, this.extInfo);
		}

		if (this.hasShouldUpload) {
			size += ComputeSizeUtil.computeBooleanSize(TAG_SHOULD_UPLOAD, this.shouldUpload);
		}

		if (this.hasDelType) {
			size += ComputeSizeUtil.computeIntSize(TAG_DEL_TYPE, this.delType);
		}

		// Field numbers from 16 upward need a two-byte key, so repairType 3 costs 2 key bytes plus
		// 1 value byte, 3 bytes in all, one more than the same value under field 6.
		if (this.hasRepairType) {
			size += ComputeSizeUtil.computeIntSize(TAG_REPAIR_TYPE, this.repairType);
		}

		if (this.hasHipsActionDesc) {
			size += ComputeSizeUtil.computeStringSize(TAG_HIPS_ACTION_DESC, this.hipsActionDesc);
		}

		if (this.hasHipsPrivilegeDesc) {
			size += ComputeSizeUtil.computeStringSize(TAG_HIPS_PRIVILEGE_DESC, this.hipsPrivilegeDesc);
		}

		if (this.hasRestype) {
			size += ComputeSizeUtil.computeIntSize(TAG_RESTYPE, this.restype);
		}

		if (this.hasSoftClass) {
			size += ComputeSizeUtil.computeStringSize(TAG_SOFT_CLASS, this.softClass);
		}

		if (this.hasBehavior) {
			size += ComputeSizeUtil.computeLongSize(TAG_BEHAVIOR, this.behavior);
		}

		if (this.hasProp) {
			size += ComputeSizeUtil.computeIntSize(TAG_PROP, this.prop);
		}

		if (this.hasWhiteFlag) {
			size += ComputeSizeUtil.computeIntSize(TAG_WHITE_FLAG, this.whiteFlag);
		}

		// Nested messages and lists are summed in a separate helper; the order of addition does
		// not matter since only the total is returned.
		size += computeNestedSize();

		return size;
	}

	/**
	 * Each nested message counts as its key, a length prefix and the length from its own
	 * computeSize, so every call walks the whole tree of nested messages again; nothing is cached
	 * between calls.
	 */
	private int computeNestedSize() {
		int size = 0;

		// Nested messages are added when set, repeated fields always

		if (this.hasAppInfo) {
			size += ComputeSizeUtil.computeMessageSize(TAG_APP_INFO, this.appInfo.computeSize());
		}

		if (this.hasBolInfo) {
			size += ComputeSizeUtil.computeMessageSize(TAG_BOL_INFO, this.bolInfo.computeSize());
		}

		// Lists have no has-flag, so they are always passed to computeListSize; the element type
		// code 8 given here must stay the same as the one given to writeList for the same field,
		// or the computed size and the written bytes would differ.
		size += ComputeSizeUtil.computeListSize(TAG_HIPS_ACTION, 8, this.hipsAction);
		size += ComputeSizeUtil.computeListSize(TAG_HIPS_PRIVILEGE, 8, this.hipsPrivilege);
		size += ComputeSizeUtil.computeListSize(TAG_AD_PLUGINS, 8, this.adPlugins);

		if (this.hasExtIni) {
			size += ComputeSizeUtil.computeMessageSize(TAG_EXT_INI, this.extIni.computeSize());
		}

		return size;
	}

	/**
	 * Emits each set field in ascending field-number order, placing nested messages and lists at
	 * their own numbers; each field is written under the same condition that computeSize uses to
	 * count it, which keeps the two in agreement.
	 */
	@Override
	public void writeFields(final OutputWriter output) throws IOException {
		// If field is set, serialize this field

		if (this.hasFilePath) {
			output.writeString(TAG_FILE_PATH, this.filePath);
		}

		if (this.hasFileSize) {
			output.writeLong(TAG_FILE_SIZE, this.fileSize);
		}

		if (this.hasFullSha1) {
			output.writeByteString(TAG_FULL_SHA1, this.fullSha1);
		}

		if (this.hasAppInfo) {
			// The length prefix comes first, taken from appInfo.computeSize(), and the nested
			// fields follow directly on the same writer; if that nested computeSize and
			// writeFields ever disagreed, a reader would split the following bytes at the wrong
			// place.
			output.writeMessage(TAG_APP_INFO, this.appInfo.computeSize());
			this.appInfo.writeFields(output);
		}

		if (this.hasBolInfo) {
			output.writeMessage(TAG_BOL_INFO, this.bolInfo.computeSize());
			this.bolInfo.writeFields(output);
		}

		if (this.hasScanType) {
			output.writeInt(TAG_SCAN_TYPE, this.scanType);
		}

		if (this.hasQueryFlags) {
			output.writeLong(TAG_QUERY_FLAGS, this.queryFlags);
		}

		if (this.hasLevel) {
			output.writeInt(TAG_LEVEL, this.level);
		}

		if (this.hasExLevel) {
			output.writeInt(TAG_EX_LEVEL, this.exLevel);
		}

		if (this.hasFileDescription) {
			output.writeString(TAG_FILE_DESCRIPTION, this.fileDescription);
		}

		if (this.hasSoftDescription) {
			output.writeString(TAG_SOFT_DESCRIPTION, this.softDescription);
		}

		if (this.hasTrojanName) {
			output.writeString(TAG_TROJAN_NAME, this.trojanName);
		}

		if (this.hasExtInfo) {
			output.writeString(TAG_EXT_INFO, this.extInfo);
		}

		if (this.hasShouldUpload) {
			output.writeBoolean(TAG_SHOULD_UPLOAD, this.shouldUpload);
		}

		if (this.hasDelType) {
			output.writeInt(TAG_DEL_TYPE, this.delType);
		}

		if (this.hasRepairType) {
			output.writeInt(TAG_REPAIR_TYPE, this.repairType);
		}

		// Both rule lists are written whatever their length, matching computeNestedSize, and sit
		// between field 16 and field 20 in the output.
		output.writeList(TAG_HIPS_ACTION, 8, this.hipsAction);
		output.writeList(TAG_HIPS_PRIVILEGE, 8, this.hipsPrivilege);

		if (this.hasHipsActionDesc) {
			output.writeString(TAG_HIPS_ACTION_DESC, this.hipsActionDesc);
		}

		if (this.hasHipsPrivilegeDesc) {
			output.writeString(TAG_HIPS_PRIVILEGE_DESC, this.hipsPrivilegeDesc);
		}

		output.writeList(TAG_AD_PLUGINS, 8, this.adPlugins);

		if (this.hasRestype) {
			output.writeInt(TAG_RESTYPE, this.restype);
		}

		if (this.hasSoftClass) {
			output.writeString(TAG_SOFT_CLASS, this.softClass);
		}

		if (this.hasBehavior) {
			output.writeLong(TAG_BEHAVIOR, this.behavior);
		}

		if (this.hasProp) {
			output.writeInt(TAG_PROP, this.prop);
		}

		if (this.hasWhiteFlag) {
			output.writeInt(TAG_WHITE_FLAG, this.whiteFlag);
		}

		if (this.hasExtIni) {
			// ext_ini has the highest field number, 28, so it is written last, again as a length
			// prefix followed by its own fields.
			output.writeMessage(TAG_EXT_INI, this.extIni.computeSize());
			this.extIni.writeFields(output);
		}

	}

	/**
	 * Parser shared by the public entry points: it starts from an empty builder, so fields missing
	 * from the input keep their has-flags false, a repeated singular field overwrites the earlier
	 * value and a repeated list field appends.
	 */
	static ScanResult2 parseFrom(final InputReader reader) throws IOException {
		// readTag gives the next field number; the loop runs only while it is positive, so a zero
		// or negative value ends parsing.
		int tag = readTag(reader);
		final Builder2 builder = newBuilder();
		while (tag > 0) {
			if (!parseField(reader, builder, tag)) {
				// parseField returned false for a field number this class does not map, such as
				// 19; reading that field's content here moves the reader past it so the next
				// readTag starts at the following key.
				reader.getPreviousTagDataTypeAndReadContent();

			}
			tag = readTag(reader);
		}
		// build() runs only after the loop exits, so an IOException thrown partway through the
		// input produces no message.
		return builder.build();
	}

	/**
	 * Also used by the nested loops in parseField, so top-level and nested parsing read field
	 * numbers in the same way.
	 */
	static int readTag(final InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	/**
	 * Returns true when the tag maps to a field of this message and its value was read into the
	 * builder, and false otherwise without reading anything, leaving the caller to decide what to
	 * do with the unmatched field.
	 */
	static boolean parseField(final InputReader reader, final Builder2 builder, final int tag) throws IOException {
		boolean success = true;
		// Each case must use the same field number as computeSize and writeFields for that field;
		// a mismatch would make written messages decode into the wrong fields.
		switch (tag) {
		case TAG_FILE_PATH:
			builder.setFilePath(reader.readString(tag));
			break;
		case TAG_FILE_SIZE:
			builder.setFileSize(reader.readLong(tag));
			break;
		case TAG_FULL_SHA1:
			builder.setFullSha1(reader.readByteString(tag));
			break;
		case TAG_APP_INFO: {
			// readMessages gives the raw bytes of each embedded message found for this tag as
			// Vector elements, which are decoded one at a time below.
			final Vector messages = reader.readMessages(tag);
			for (int i = 0; i < messages.size(); i++) {
				// The cast relies on readMessages filling the Vector with byte arrays; each array
				// is the body of one embedded message without its key or length.
				final byte[] messageBytes = (byte[]) messages.elementAt(i);
				final AppInfo.Builder nestedBuilder = AppInfo.newBuilder();
				// A separate reader over just those bytes keeps the nested decode from running
				// into the outer input; it uses the same static unknownTagHandler as the outer
				// reader.
				final InputReader nestedReader = new InputReader(messageBytes, unknownTagHandler);
				boolean more = true;
				// The nested loop stops at the first tag for which AppInfo.parseField returns
				// false; unlike the loop in parseFrom, it does not read past that field first.
				while (more) {
					final int nestedTag = readTag(nestedReader);
					more = AppInfo.parseField(nestedReader, nestedBuilder, nestedTag);
				}
				// setAppInfo replaces any earlier value, so when several app_info messages arrive
				// only the last one decoded is kept.
				builder.setAppInfo(nestedBuilder.build());
			}
			break;
		}
		case TAG_BOL_INFO: {
			final Vector messages = reader.readMessages(tag);
			for (int i = 0; i < messages.size(); i++) {
				final byte[] messageBytes = (byte[]) messages.elementAt(i);
				final BolInfo.Builder nestedBuilder = BolInfo.newBuilder();
				final InputReader nestedReader = new InputReader(messageBytes, unknownTagHandler);
				boolean more = true;
				while (more) {
					final int nestedTag = readTag(nestedReader);
					more = BolInfo.parseField(nestedReader, nestedBuilder, nestedTag);
				}
				// As with app_info, a repeated bol_info keeps only the last message decoded.
				builder.setBolInfo(nestedBuilder.build());
			}
			break;
		}
		case TAG_SCAN_TYPE:
			builder.setScanType(reader.readInt(tag));
			break;
		case TAG_QUERY_FLAGS:
			builder.setQueryFlags(reader.readLong(tag));
			break;
		case TAG_LEVEL:
			builder.setLevel(reader.readInt(tag));
			break;
		case TAG_EX_LEVEL:
			builder.setExLevel(reader.readInt(tag));
			break;
		case TAG_FILE_DESCRIPTION:
			builder.setFileDescription(reader.readString(tag));
			break;
		case TAG_SOFT_DESCRIPTION:
			builder.setSoftDescription(reader.readString(tag));
			break;
		case TAG_TROJAN_NAME:
			builder.setTrojanName(reader.readString(tag));
			break;
		case TAG_EXT_INFO:
			builder.setExtInfo(reader.readString(tag));
			break;
		case TAG_SHOULD_UPLOAD:
			builder.setShouldUpload(reader.readBoolean(tag));
			break;
		case TAG_DEL_TYPE:
			builder.setDelType(reader.readInt(tag));
			break;
		case TAG_REPAIR_TYPE:
			builder.setRepairType(reader.readInt(tag));
			break;
		case TAG_HIPS_ACTION: {
			final Vector messages = reader.readMessages(tag);
			for (int i = 0; i < messages.size(); i++) {
				final byte[] messageBytes = (byte[]) messages.elementAt(i);
				final HipsRule.Builder nestedBuilder = HipsRule.newBuilder();
				final InputReader nestedReader = new InputReader(messageBytes, unknownTagHandler);
				boolean more = true;
				while (more) {
					final int nestedTag = readTag(nestedReader);
					more = HipsRule.parseField(nestedReader, nestedBuilder, nestedTag);
				}
				// addHipsAction appends, so every decoded rule is kept, in the order the messages
				// appeared in the input.
				builder.addHipsAction(nestedBuilder.build());
			}
			break;
		}
		case TAG_HIPS_PRIVILEGE: {
			final Vector messages = reader.readMessages(tag);
			for (int i = 0; i < messages.size(); i++) {
				final byte[] messageBytes = (byte[]) messages.elementAt(i);
				final HipsRule.Builder nestedBuilder = HipsRule.newBuilder();
				final InputReader nestedReader = new InputReader(messageBytes, unknownTagHandler);
				boolean more = true;
				while (more) {
					final int nestedTag = readTag(nestedReader);
					more = HipsRule.parseField(nestedReader, nestedBuilder, nestedTag);
				}
				// Decoded exactly like hips_action but appended to the separate privilege list.
				builder.addHipsPrivilege(nestedBuilder.build());
			}
			break;
		}
		case TAG_HIPS_ACTION_DESC:
			builder.setHipsActionDesc(reader.readString(tag));
			break;
		case TAG_HIPS_PRIVILEGE_DESC:
			builder.setHipsPrivilegeDesc(reader.readString(tag));
			break;
		case TAG_AD_PLUGINS: {
			final Vector messages = reader.readMessages(tag);
			for (int i = 0; i < messages.size(); i++) {
				final byte[] messageBytes = (byte[]) messages.elementAt(i);
				final AdPlugin.Builder nestedBuilder = AdPlugin.newBuilder();
				final InputReader nestedReader = new InputReader(messageBytes, unknownTagHandler);
				boolean more = true;
				while (more) {
					final int nestedTag = readTag(nestedReader);
					more = AdPlugin.parseField(nestedReader, nestedBuilder, nestedTag);
				}
				// Each decoded plug-in is appended, so the list grows by one element per embedded
				// message.
				builder.addAdPlugin(nestedBuilder.build());
			}
			break;
		}
		case TAG_RESTYPE:
			builder.setRestype(reader.readInt(tag));
			break;
		case TAG_SOFT_CLASS:
			builder.setSoftClass(reader.readString(tag));
			break;
		case TAG_BEHAVIOR:
			builder.setBehavior(reader.readLong(tag));
			break;
		case TAG_PROP:
			builder.setProp(reader.readInt(tag));
			break;
		case TAG_WHITE_FLAG:
			builder.setWhiteFlag(reader.readInt(tag));
			break;
		case TAG_EXT_INI: {
			final Vector messages = reader.readMessages(tag);
			for (int i = 0; i < messages.size(); i++) {
				final byte[] messageBytes = (byte[]) messages.elementAt(i);
				final ExtIni.Builder nestedBuilder = ExtIni.newBuilder();
				final InputReader nestedReader = new InputReader(messageBytes, unknownTagHandler);
				boolean more = true;
				while (more) {
					final int nestedTag = readTag(nestedReader);
					more = ExtIni.parseField(nestedReader, nestedBuilder, nestedTag);
				}
				// Like app_info, a repeated ext_ini keeps only the last message decoded.
				builder.setExtIni(nestedBuilder.build());
			}
			break;
		}
		// Any number not listed above, such as 19, reports false so the caller can handle it.
		default:
			success = false;
		}
		return success;
	}

	/**
	 * The handler is static, so the change applies to every parse that creates a reader after the
	 * call, including the nested readers built in parseField.
	 */
	public static void setUnknownTagHandler(final UnknownTagHandler unknownTagHandler) {
		ScanResult2.unknownTagHandler = unknownTagHandler;
	}

	/**
	 * Parses the whole array as a single message, reading fields while readTag gives a positive
	 * number.
	 */
	public static ScanResult2 parseFrom(final byte[] data) throws IOException {
		return parseFrom(new InputReader(data, unknownTagHandler));
	}

	/**
	 * Reads fields until readTag gives a number that is not positive, so the stream is expected to
	 * hold just this one message; for several messages in a row parseDelimitedFrom reads a size
	 * first.
	 */
	public static ScanResult2 parseFrom(final InputStream input) throws IOException {
		return parseFrom(new InputReader(input, unknownTagHandler));
	}

	/**
	 * Reads the size prefix first, then wraps the stream in a DelimitedInputStream bounded by that
	 * size, so fields are read only from this message's bytes.
	 */
	public static ScanResult2 parseDelimitedFrom(final InputStream input) throws IOException {
		final int size = DelimitedSizeUtil.readDelimitedSize(input);
		return parseFrom(new InputReader(new DelimitedInputStream(input, size), unknownTagHandler));
	}

	/**
	 * Mutable builder; each setter stores its value, raises the matching has-flag and returns this
	 * for chaining. It can be built more than once, but the messages it produces share its list
	 * Vectors and nested messages.
	 */
	public static class Builder2 {
		private boolean hasFilePath = false;
		private boolean hasFileSize = false;
		private boolean hasFullSha1 = false;
		private boolean hasAppInfo = false;
		private boolean hasBolInfo = false;
		private boolean hasScanType = false;
		private boolean hasQueryFlags = false;
		private boolean hasLevel = false;
		private boolean hasExLevel = false;
		private boolean hasFileDescription = false;
		private boolean hasSoftDescription = false;
		private boolean hasTrojanName = false;
		private boolean hasExtInfo = false;
		private boolean hasShouldUpload = false;
		private boolean hasDelType = false;
		private boolean hasRepairType = false;
		/**
		 * Lists start as empty Vectors so the add methods work without an earlier set call.
		 */
		private Vector hipsAction = new Vector();
		private boolean hasHipsAction = false;
		private Vector hipsPrivilege = new Vector();
		private boolean hasHipsPrivilege = false;
		private boolean hasHipsActionDesc = false;
		private boolean hasHipsPrivilegeDesc = false;
		private Vector adPlugins = new Vector();
		private boolean hasAdPlugins = false;
		private boolean hasRestype = false;
		private boolean hasSoftClass = false;
		private boolean hasBehavior = false;
		private boolean hasProp = false;
		private boolean hasWhiteFlag = false;
		private boolean hasExtIni = false;

		private String filePath;

		private long fileSize;

		private ByteString fullSha1;

		private AppInfo appInfo;

		private BolInfo bolInfo;

		private int scanType;

		private long queryFlags;

		private int level;

		private int exLevel;

		private String fileDescription;

		private String softDescription;

		private String trojanName;

		private String extInfo;

		private boolean shouldUpload;

		private int delType;

		private int repairType;

		private String hipsActionDesc;

		private String hipsPrivilegeDesc;

		private int restype;

		private String softClass;

		private long behavior;

		private int prop;

		private int whiteFlag;

		private ExtIni extIni;

		/**
		 * Private, so instances come only from ScanResult2.newBuilder().
		 */
		private Builder2() {
		}

		/**
		 * Setting a field twice keeps the later value; no method lowers a has-flag once it has
		 * been raised.
		 */
		public Builder2 setFilePath(final String filePath) {
			this.filePath = filePath;
			this.hasFilePath = true;
			return this;
		}

		public Builder2 setFileSize(final long fileSize) {
			this.fileSize = fileSize;
			this.hasFileSize = true;
			return this;
		}

		public Builder2 setFullSha1(final ByteString fullSha1) {
			this.fullSha1 = fullSha1;
			this.hasFullSha1 = true;
			return this;
		}

		public Builder2 setAppInfo(final AppInfo appInfo) {
			this.appInfo = appInfo;
			this.hasAppInfo = true;
			return this;
		}

		public Builder2 setBolInfo(final BolInfo bolInfo) {
			this.bolInfo = bolInfo;
			this.hasBolInfo = true;
			return this;
		}

		public Builder2 setScanType(final int scanType) {
			this.scanType = scanType;
			this.hasScanType = true;
			return this;
		}

		public Builder2 setQueryFlags(final long queryFlags) {
			this.queryFlags = queryFlags;
			this.hasQueryFlags = true;
			return this;
		}

		public Builder2 setLevel(final int level) {
			this.level = level;
			this.hasLevel = true;
			return this;
		}

		public Builder2 setExLevel(final int exLevel) {
			this.exLevel = exLevel;
			this.hasExLevel = true;
			return this;
		}

		public Builder2 setFileDescription(final String fileDescription) {
			this.fileDescription = fileDescription;
			this.hasFileDescription = true;
			return this;
		}

		public Builder2 setSoftDescription(final String softDescription) {
			this.softDescription = softDescription;
			this.hasSoftDescription = true;
			return this;
		}

		public Builder2 setTrojanName(final String trojanName) {
			this.trojanName = trojanName;
			this.hasTrojanName = true;
			return this;
		}

		public Builder2 setExtInfo(final String extInfo) {
			this.extInfo = extInfo;
			this.hasExtInfo = true;
			return this;
		}

		public Builder2 setShouldUpload(final boolean shouldUpload) {
			this.shouldUpload = shouldUpload;
			this.hasShouldUpload = true;
			return this;
		}

		public Builder2 setDelType(final int delType) {
			this.delType = delType;
			this.hasDelType = true;
			return this;
		}

		public Builder2 setRepairType(final int repairType) {
			this.repairType = repairType;
			this.hasRepairType = true;
			return this;
		}

		/**
		 * Replaces the whole list with the caller's Vector, dropping anything added before; later
		 * addHipsAction calls append to that same caller-owned Vector.
		 */
		public Builder2 setHipsAction(final Vector hipsAction) {
			if (!this.hasHipsAction) {
				this.hasHipsAction = true;
			}
			this.hipsAction = hipsAction;
			return this;
		}

		/**
		 * Appends to whichever Vector is current, the initial empty one or the one given to
		 * setHipsAction.
		 */
		public Builder2 addHipsAction(final HipsRule hipsAction) {
			if (!this.hasHipsAction) {
				this.hasHipsAction = true;
			}
			this.hipsAction.addElement(hipsAction);
			return this;
		}

		public Builder2 setHipsPrivilege(final Vector hipsPrivilege) {
			if (!this.hasHipsPrivilege) {
				this.hasHipsPrivilege = true;
			}
			this.hipsPrivilege = hipsPrivilege;
			return this;
		}

		public Builder2 addHipsPrivilege(final HipsRule hipsPrivilege) {
			if (!this.hasHipsPrivilege) {
				this.hasHipsPrivilege = true;
			}
			this.hipsPrivilege.addElement(hipsPrivilege);
			return this;
		}

		public Builder2 setHipsActionDesc(final String hipsActionDesc) {
			this.hipsActionDesc = hipsActionDesc;
			this.hasHipsActionDesc = true;
			return this;
		}

		public Builder2 setHipsPrivilegeDesc(final String hipsPrivilegeDesc) {
			this.hipsPrivilegeDesc = hipsPrivilegeDesc;
			this.hasHipsPrivilegeDesc = true;
			return this;
		}

		/**
		 * Replaces the plug-in list with the caller's Vector; elements added earlier through
		 * addAdPlugin are no longer referenced by this builder.
		 */
		public Builder2 setAdPlugins(final Vector adPlugins) {
			if (!this.hasAdPlugins) {
				this.hasAdPlugins = true;
			}
			this.adPlugins = adPlugins;
			return this;
		}

		public Builder2 addAdPlugin(final AdPlugin adPlugin) {
			if (!this.hasAdPlugins) {
				this.hasAdPlugins = true;
			}
			this.adPlugins.addElement(adPlugin);
			return this;
		}

		public Builder2 setRestype(final int restype) {
			this.restype = restype;
			this.hasRestype = true;
			return this;
		}

		public Builder2 setSoftClass(final String softClass) {
			this.softClass = softClass;
			this.hasSoftClass = true;
			return this;
		}

		public Builder2 setBehavior(final long behavior) {
			this.behavior = behavior;
			this.hasBehavior = true;
			return this;
		}

		public Builder2 setProp(final int prop) {
			this.prop = prop;
			this.hasProp = true;
			return this;
		}

		public Builder2 setWhiteFlag(final int whiteFlag) {
			this.whiteFlag = whiteFlag;
			this.hasWhiteFlag = true;
			return this;
		}

		public Builder2 setExtIni(final ExtIni extIni) {
			this.extIni = extIni;
			this.hasExtIni = true;
			return this;
		}

		/**
		 * Does not reset or copy the builder: numeric and boolean values are captured by value,
		 * while strings, lists and nested messages are shared by reference with the new message.
		 */
		public ScanResult2 build() {
			return new ScanResult2(this);
		}
	}

}
