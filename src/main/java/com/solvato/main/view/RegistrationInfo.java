package com.solvato.main.view;

import com.l2fprod.util.OS;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** This class holds the data which the user enters in the registration dialog. 
 */
public final class RegistrationInfo
{
	/**
	 * Shared by all instances; SimpleDateFormat keeps mutable state, so concurrent use has to be
	 * serialized.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY);

	private String firstName;

	private String lastName;

	private String email;

	private String surname;

	private String userName;

	private String version;

	private String osName;

	private String osType;

	private Timestamp createdTime;

	private Timestamp updatedTime;

	private boolean newsletter;

	/** Creates a new RegistrationInfo instance. */
	public RegistrationInfo()
	{
		super();

		// Get the current timestamp
		createdTime = new Timestamp(System.currentTimeMillis());
		dateFormat.format(createdTime);

		// updatedTime starts as the same Timestamp object as createdTime, not a copy.
		updatedTime = createdTime;
		dateFormat.format(updatedTime);
	}

	/** @param email The email to set. */
	public void setEmail(String email)
	{
		this.email = email;
	}

	/** @param lastName The lastName to set. */
	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	/** @param surname The surname to set. */
	public void setSurname(String surname)
	{
		this.surname = surname;
	}

	/** @param userName The userName to set. */
	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	/** @param version The version to set. */
	public void setVersion(String version)
	{
		this.version = version;
	}

	/** @param osName The osName to set. */
	public void setOsName(String osName)
	{
		this.osName = osName;
	}

	/** @param newsletter The newsletter to set. */
	public void setNewsletter(boolean newsletter)
	{
		this.newsletter = newsletter;
	}

	/** @param firstName The firstName to set. */
	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	/**
	 * Appends all member variables as HTTP parameters to the specified StringBuffer.
	 * @param params The StringBuffer.
	 * @param userAgentEncoded Not used.
	 */
	public void appendParams(StringBuffer params, boolean userAgentEncoded)
	{
		// Values are appended as they are, without URL encoding; a field never set appears as the
		// text "null", e.g. uot=null when detectOs was not called.
		params.append("uem=").append(this.email).append("&").append("una=").append(this.firstName).append("&").append("ula=").append(
			this.userName).append("&").append("uos=").append(this.version).append("&").append("uot=").append(this.osType).append(
			"&").append("ufn=").append(this.lastName).append("&").append("uln=").append(this.surname).append("&").append("uve=")
			.append(this.osName).append("&").append("nle=").append(this.newsletter);
	}

	/**
	 * Detects the client operating system.
	 */
	public void detectOs()
	{
		// Checked in order and the first match wins; any other system gives "unknown".
		if (OS.isWindows())
		{
			osType = "windows";
		}
		else if (OS.isMacintosh())
		{
			osType = "mac";
		}
		else if (OS.isLinux())
		{
			osType = "linux";
		}
		else
		{
			osType = "unknown";
		}
	}
}
