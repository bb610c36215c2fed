/*
 * Lets a person report a vehicle by text message. The send button first checks that a licence
 * plate was typed. It then opens a messaging app addressed to the report_sms_number string, with
 * the plate and description filled in, and starts TextThanksActivity.
 */
package com.obsadex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Reports a smoking vehicle by text message, then thanks the sender.
 */
public class TextExhaustActivity extends Activity {
	EditText plate;
	EditText description;
	Button send;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.textexhaust);

		plate = (EditText) findViewById(R.id.license_plate);
		description = (EditText) findViewById(R.id.report_description);
		send = (Button) findViewById(R.id.send_button);
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String plate_text = plate.getText().toString();
				// Only the plate is required; an empty description still sends, giving a body such
				// as "ABC123: ".
				if (plate_text.length() == 0) {
					Dialog plateError = new AlertDialog.Builder(TextExhaustActivity.this)
							.setIcon(0)
							.setTitle("Error")
							.setMessage("Sorry, you need to enter the licence plate of the vehicle.")
							.create();

					plateError.show();
				} else {
					// ACTION_SENDTO with an smsto: URI hands the message to a messaging app for
					// the person to send; nothing is sent from here.
					Intent sms = new Intent(Intent.ACTION_SENDTO,
							Uri.parse("smsto:" + getString(R.string.report_sms_number)));
					sms.putExtra("sms_body", plate_text + ": " + description.getText().toString());
					startActivity(sms);
					startActivity(new Intent(TextExhaustActivity.this, TextThanksActivity.class));
				}
			}
		});
	}
}
