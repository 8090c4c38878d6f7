/*
 * Starts an S3Proxy server at most once per JVM, backed by the jclouds filesystem blob store
 * rooted at stubs/s3. The endpoint, access key and secret key come from the s3.properties
 * classpath resource. Because start is synchronized and checks the static proxy first, the calls
 * made from each test's setup do nothing after the first.
 */
package com.PeltaRo.PMRFree;

import java.io.InputStream;
import java.net.URI;
import java.util.Properties;

import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStoreContext;

/**
 * The S3 stand-in: S3Proxy serving the folder stubs/s3 (each sub-folder a bucket) at the endpoint
 * and with the keys that s3.properties gives AmazonClientManager.
 */
public final class LocalS3 {
	private static S3Proxy proxy;

	public static synchronized void start() throws Exception {
		if (proxy != null) {
			return;
		}
		Properties settings = new Properties();
		try (InputStream in = LocalS3.class.getResourceAsStream("/s3.properties")) {
			settings.load(in);
		}
		Properties overrides = new Properties();
		overrides.setProperty("jclouds.filesystem.basedir", "stubs/s3");
		BlobStoreContext context = ContextBuilder.newBuilder("filesystem").overrides(overrides).build(BlobStoreContext.class);
		proxy = S3Proxy.builder().blobStore(context.getBlobStore())
				.endpoint(URI.create(settings.getProperty("endpoint")))
				.awsAuthentication(AuthenticationType.AWS_V2_OR_V4, settings.getProperty("accessKey"), settings.getProperty("secretKey"))
				.build();
		proxy.start();
		// proxy.start may return before Jetty's lifecycle reaches STARTED, so this polls every 10
		// ms and lets callers send requests as soon as start returns.
		while (!AbstractLifeCycle.STARTED.equals(proxy.getState())) {
			Thread.sleep(10);
		}
	}
}
