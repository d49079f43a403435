/* Stand-in for the host framework's version information base: prints the version line. */
package net.brirodor.util;

public abstract class VersionInfoBase {

	private final String mVendor;
	private final String mVersion;
	private final String mStatus;

	protected VersionInfoBase(String pVendor, String pVersion, String pStatus) {
		mVendor = pVendor;
		mVersion = pVersion;
		mStatus = pStatus;
	} //VersionInfoBase()

	/** prints the version line and the vendor line; the arguments are not used */
	public void doMain(String[] pArgs) {
		System.out.println(getClass().getPackage().getName() + " " + mVersion + " " + mStatus);
		System.out.println(mVendor);
	} //doMain()

} //class VersionInfoBase
