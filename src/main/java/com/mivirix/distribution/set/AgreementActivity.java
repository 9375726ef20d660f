/*
 * Shows the user agreement in a WebHttpActivity. open returns a click listener that starts this
 * screen with a title, 10 dp side margins and a URL whose query asks for the treaty document.
 * onHtml then logs the response body and returns the userTreaty string from its data object.
 */
package com.mivirix.distribution.set;

import android.content.Intent;
import android.support.tool.Activity;
import android.support.tool.Json;
import android.view.View;

import com.project.library.activity.WebHttpActivity;
import com.mivirix.distribution.base.App;
import com.mivirix.distribution.base.Http;

public class AgreementActivity extends WebHttpActivity {
	public static View.OnClickListener open(final Activity activity) {
		return v -> {
			activity.startActivity(new Intent(activity, AgreementActivity.class)
					.putExtra("title", "用户协议").putExtra("margin-left", activity.dp(10))
					.putExtra("margin-right", activity.dp(10))
					.putExtra("url", Http.baseurl + "system/common/appVersion?ascription=3&policyORTreaty=2"));
		};
	}

	@Override
	public String onHtml(String html) {
		App.log(html);
		Json data = Json.load(html);
		String webParsingData = data.j("data").s("userTreaty");
		return webParsingData;
	}
}
