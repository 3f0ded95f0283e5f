/*
 * Stand-in for the 360 Union SDK's app record (obfuscated class of the SDK, not shipped in this repo):
 * one row of table "app" in UnionDatabaseHelper's union.db.
 */
package unnamed;

public final class ApkRecord {
	private int appId;
	private String appName;
	private String pkgName;
	private String version;
	private int kind;
	private int state;

	public final int getAppId() {
		return this.appId;
	}

	public final void setAppId(int appId) {
		this.appId = appId;
	}

	public final String getAppName() {
		return this.appName;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final String getPkgName() {
		return this.pkgName;
	}

	public final void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public final String getVersion() {
		return this.version;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final int getKind() {
		return this.kind;
	}

	public final void setKind(int kind) {
		this.kind = kind;
	}

	public final int getState() {
		return this.state;
	}

	public final void setState(int state) {
		this.state = state;
	}
}
