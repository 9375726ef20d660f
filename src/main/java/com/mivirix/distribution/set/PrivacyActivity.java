package com.mivirix.distribution.set;

import android.content.Intent;
import android.support.tool.Activity;
import android.support.tool.Json;
import android.view.View;

import com.project.library.activity.WebHttpActivity;
import com.mivirix.distribution.base.Http;

public class PrivacyActivity extends WebHttpActivity {
	public static View.OnClickListener open(final Activity activity) {
		return v -> {
			activity.startActivity(new Intent(activity, PrivacyActivity.class)
					.putExtra("title", "隐私政策")
					.putExtra("url", Http.baseurl +"system/common/appVersion?ascription=3&policyORTreaty=1"));
		};
	}

	/**
	 * Only data.hiddenPolicy from the JSON reply is displayed.
	 */
	@Override
	public String onHtml(String html) {
		Json data = Json.load(html);
		String webParsingData = data.j("data").s("hiddenPolicy");
		return webParsingData;

	}

}
