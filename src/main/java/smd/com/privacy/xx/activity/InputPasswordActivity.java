/*
 * Runs a four-digit PIN keypad that is used both to unlock and to set a PIN; the "doaction" extra
 * picks the mode. Digit buttons call inputPassword while fewer than four digits are held, and
 * delete strips the last digit. inputPassword shows each digit in one of four boxes and acts when
 * the fourth arrives. In unlock mode the MD5 of the entry is checked against the stored user PIN
 * and then, if the setting is on, against the fake PIN, opening MainActivity or FakeShowActivity.
 * In set mode the first entry is held and a second, matching entry is required before its hash is
 * saved.
 */
package smd.com.privacy.xx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import smd.com.privacy.xx.R;
import smd.com.privacy.xx.db.wx_pwdinfo;
import smd.com.privacy.xx.db.wx_pwdinfo_Dao;
import smd.com.privacy.xx.db.wx_settings_Dao;
import smd.privacy.model.MainClass;
import smd.privacy.model.SMDObject;

public class InputPasswordActivity extends Activity {

	/**
	 * Mode taken from the intent: 10022 unlocks, while 10021 and 10023 set a PIN. With the default
	 * 0, a second full entry matches none of the branches and nothing is saved.
	 */
	private int doaction = 0;
	private TextView tvtitle;
	private EditText eta, etb, etc, etd;
	/**
	 * Holds the digits typed so far, from zero to four characters.
	 */
	private String password = "";
	/**
	 * In set mode, holds the first complete entry while the user types it again to confirm.
	 */
	private String repassword = "";
	private Button btninput0, btninput1, btninput2, btninput3, btninput4,
			btninput5, btninput6, btninput7, btninput8, btninput9, btndelete;
	/**
	 * Set to 1 for the first PIN setup. Success then reports 1 to SMDObject's first-PIN listener,
	 * and a back press reports 0.
	 */
	private int isfirst = 0;
	/**
	 * Type tag stored with every saved PIN and passed to every lookup, so reads and writes must
	 * use the same value.
	 */
	private int pin_type = 10036;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		Intent intent = this.getIntent();

		this.doaction = intent.getIntExtra("doaction", 0);
		this.isfirst = intent.getIntExtra("isfirst", 0);

		this.tvtitle = (TextView) findViewById(R.id.activity_password_title);
		this.eta = (EditText) findViewById(R.id.activity_password_a);
		this.etb = (EditText) findViewById(R.id.activity_password_b);
		this.etc = (EditText) findViewById(R.id.activity_password_c);
		this.etd = (EditText) findViewById(R.id.activity_password_d);
		this.btninput1 = (Button) findViewById(R.id.activity_password_input_1);
		this.btninput2 = (Button) findViewById(R.id.activity_password_input_2);
		this.btninput3 = (Button) findViewById(R.id.activity_password_input_3);
		this.btninput4 = (Button) findViewById(R.id.activity_password_input_4);
		this.btninput5 = (Button) findViewById(R.id.activity_password_input_5);
		this.btninput6 = (Button) findViewById(R.id.activity_password_input_6);
		this.btninput7 = (Button) findViewById(R.id.activity_password_input_7);
		this.btninput8 = (Button) findViewById(R.id.activity_password_input_8);
		this.btninput9 = (Button) findViewById(R.id.activity_password_input_9);
		this.btninput0 = (Button) findViewById(R.id.activity_password_input_0);
		this.btndelete = (Button) findViewById(R.id.activity_password_input_del);
		eta.clearFocus();
		etb.clearFocus();
		etc.clearFocus();
		etd.clearFocus();
		// The length check on every digit button ignores taps beyond the fourth; inputPassword
		// itself has no case past length 3.
		btninput1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (password.length() < 4)
					inputPassword("1");
			}
		});
		btninput2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (password.length() < 4)
					inputPassword("2");
			}
		});
		btninput3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (password.length() < 4)
					inputPassword("3");
			}
		});
		btninput4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (password.length() < 4)
					inputPassword("4");
			}
		});
		btninput5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (password.length() < 4)
					inputPassword("5");
			}
		});
		btninput6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (password.length() < 4)
					inputPassword("6");
			}
		});
		btninput7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (password.length() < 4)
					inputPassword("7");
			}
		});
		btninput8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (password.length() < 4)
					inputPassword("8");
			}
		});
		btninput9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (password.length() < 4)
					inputPassword("9");
			}
		});
		btninput0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (password.length() < 4)
					inputPassword("0");
			}
		});
		btndelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the last digit is removed and only its box is cleared. For example, "123"
				// becomes "12" and box c is emptied.
				int len = password.length();
				if (len > 0) {
					switch (len) {
					case 1:
						password = "";
						eta.setText("");
						break;
					case 2:
						password = password.substring(0, 1);
						etb.setText("");
						break;
					case 3:
						password = password.substring(0, 2);
						etc.setText("");
						break;
					case 4:
						password = password.substring(0, 3);
						etd.setText("");
						break;
					}
				}
			}
		});
	}

	/**
	 * Appends one digit and writes it into the box for its position, so boxes a to d show the
	 * entry in order.
	 */
	private void inputPassword(String temp) {
		switch (password.length()) {
		case 0:
			this.eta.setText(temp);
			password += temp;
			break;
		case 1:
			etb.setText(temp);
			password += temp;
			break;
		case 2:
			etc.setText(temp);
			password += temp;
			break;
		// The fourth digit completes the entry and starts the check for the current mode.
		case 3:
			etd.setText(temp);
			password += temp;

			// unlock on app start: compare with the user pin, then the fake pin
			if (doaction == 10022) {
				String md5_pass = MainClass.getInstance().MD5(password);
				wx_pwdinfo_Dao pwdinfo = new wx_pwdinfo_Dao(this);
				// The stored hash for target 10035, the user PIN, is compared with the MD5 of the
				// typed digits, so the plain PIN is never read back.
				String sz_md5 = pwdinfo.getMD5(10035, pin_type);
				if (md5_pass.equals(sz_md5)) {
					Intent i = new Intent(this, MainActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					this.startActivity(i);
					this.finish();
				} else {
					String text = this.getApplicationContext().getResources()
							.getString(R.string.login_error);

					wx_settings_Dao setting = new wx_settings_Dao(this);
					boolean fakePwdOpen = setting.getFakePwdOpen();
					// Target 10045, the fake PIN, is tried only when the setting is on. A match
					// opens FakeShowActivity, and the break leaves the switch before the error
					// toast.
					if (fakePwdOpen) {
						sz_md5 = pwdinfo.getMD5(10045,
								pin_type);
						if (md5_pass.equals(sz_md5)) {
							Intent i = new Intent(this, FakeShowActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							this.startActivity(i);
							this.finish();
							break;
						}
					}

					// Reached on any mismatch. password keeps all four digits and the boxes stay
					// filled, so digit taps are ignored until delete is used.
					Toast.makeText(this, text, Toast.LENGTH_LONG).show();
				}
			} else {
				// First full entry in set mode: it is moved to repassword, and the keypad and
				// title reset for the confirmation pass.
				if (this.repassword.length() == 0) {
					this.repassword = this.password;
					this.password = "";
					this.tvtitle.setText(this.getApplicationContext()
							.getResources().getString(R.string.password_reinput));
					eta.setText("");
					etb.setText("");
					etc.setText("");
					etd.setText("");
				} else {
					// check two password
					if (this.repassword.length() == 4
							&& (doaction == 10021 || doaction == 10023)) {
						
						// Example: 1234 followed by 1234 saves MD5("1234"). 1234 followed by 1235
						// clears only the second entry and shows an error, so 1234 stays the value
						// to match.
						if (this.repassword.equals(this.password)) {
							String md5_pass = MainClass.getInstance().MD5(this.password);
							wx_pwdinfo pwdinfo = new wx_pwdinfo();
							pwdinfo.savePassword(md5_pass);
							// 10021 creates the user pin, 10023 the fake pin
							if (doaction == 10021) {
								pwdinfo.savePwdTarget(10035);
							} else if (doaction == 10023) {
								pwdinfo.savePwdTarget(10045);
							}
							pwdinfo.savePwdType(pin_type);
							// Error count, freezing time and the photograph flag all start at zero
							// for a newly saved PIN.
							pwdinfo.saveErrorCount(0);
							pwdinfo.saveFreezingTime(0);
							pwdinfo.savePhotoGraph(0);

							wx_pwdinfo_Dao dao = new wx_pwdinfo_Dao(
									this.getApplicationContext());
							dao.saveData(pwdinfo);
							// Reports success as 1 to the listener on SMDObject before the screen
							// closes.
							if (this.isfirst == 1) {
								SMDObject.getInstance()
										.getOnInitFirstPinListener()
										.onFirstPin(1);
							}
							this.finish();
						} else {
							password = "";
							eta.setText("");
							etb.setText("");
							etc.setText("");
							etd.setText("");
							Toast.makeText(
									this.getApplicationContext(),
									this.getApplicationContext()
											.getResources().getString(
													R.string.password_reinput_error),
									Toast.LENGTH_LONG).show();
						}
					}
				}
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// A first back press is consumed by returning true, so the screen stays open; during first
		// setup it reports 0 to the first-PIN listener. Repeated presses and other keys go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (this.isfirst == 1) {
				SMDObject.getInstance().getOnInitFirstPinListener()
						.onFirstPin(0);
			}

		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking opened here is paired with onPageEnd under the same name in onPause.
		MobclickAgent.onPageStart("inputpassword");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("inputpassword");
		MobclickAgent.onPause(this);
	}

}
