/*
 * Declares the logged-in user's session: identity and contact details, auth and refresh tokens,
 * permissions, timeout and retry counters, locale and activity state, plus bulk operations that
 * load credentials or wipe the session. ProfileRecord, built by SessionFactory over a
 * PreferenceStore, is the implementation this package returns.
 */
package app.config;

import app.loyalty.Tier;
import app.loyalty.CustomerDetails;
import app.loyalty.Credentials;

import java.util.Date;

public interface Session
{
	public String getEmail();
	public void setEmail(String email);
	public String getPhone();
	public void setPhone(String value);
	public String[] getPermissions();
	public void setPermissions(String[] value);
	public int getTimeoutSeconds();
	public void setTimeoutSeconds(int value);
	public String getDeviceId();
	public String getSource();
	public String getRegion();
	public String getCountry();
	public String getStatus();
	public String getName();
	public void setLocale(String value);
	public String getLocale();
	public String getToken();
	public String getRefreshToken();
	public String getAvatarUrl();
	public String getTag();
	public long getId();
	public int getVersion();
	public Date getLastUpdated();
	public int getAttemptCount();
	public int getRetryLimit();
	public void setToken(String token);
	public void setCallback(CustomerDetails details);
	/**
	 * Permissions arrive here as one String, whereas setPermissions takes an array.
	 */
	public void update(Credentials credentials, String token, String permissions);
	public void clear();
	public void reset();
	public Tier getAccount();

	boolean isActive();
	void setActive(boolean active);
	int getLoginCount();
	String getUsername();
	String getState();
}
