// Stand-in for the AWS sample's S3 helper: lists a directory's immediate sub-folders.
package com.amazonaws.demo.s3;

import com.PeltaRo.PMRFree.MainActivity;
import com.amazonaws.services.s3.model.ListObjectsRequest;

import java.util.ArrayList;
import java.util.List;

public class S3 {
	/** For "Math", the names of the folders directly under "Math/" (its years), in key order. */
	public static List<String> getObjectNamesForDirectory(String bucket, String directory) {
		ListObjectsRequest request = new ListObjectsRequest().withBucketName(bucket)
				.withPrefix(directory + "/").withDelimiter("/");
		List<String> names = new ArrayList<String>();
		for (String prefix : MainActivity.clientManager.s3().listObjects(request).getCommonPrefixes()) {
			names.add(prefix.substring(directory.length() + 1, prefix.length() - 1));
		}
		return names;
	}
}
