// Stand-in for the AWS sample's client manager: the real AmazonS3Client, with its keys and
// endpoint read from the settings file s3.properties (stubs/s3.properties).
package com.amazonaws.demo;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AmazonClientManager {
	private final Properties settings = new Properties();
	private AmazonS3Client s3Client;

	public AmazonClientManager() {
		try (InputStream in = AmazonClientManager.class.getResourceAsStream("/s3.properties")) {
			if (in != null) {
				settings.load(in);
			}
		} catch (IOException e) {
			// No settings: hasCredentials() says so.
		}
	}

	public boolean hasCredentials() {
		return settings.getProperty("accessKey") != null && settings.getProperty("secretKey") != null;
	}

	public synchronized AmazonS3Client s3() {
		if (s3Client == null) {
			s3Client = new AmazonS3Client(new BasicAWSCredentials(settings.getProperty("accessKey"), settings.getProperty("secretKey")));
			s3Client.setEndpoint(settings.getProperty("endpoint"));
			s3Client.setS3ClientOptions(new S3ClientOptions().withPathStyleAccess(true));
		}
		return s3Client;
	}
}
