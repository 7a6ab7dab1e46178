/*
 * Shows six transport checkboxes whose states persist in the "preferenceTest" SharedPreferences
 * file, the same file Seting opens when it builds a search. onCreate loads each box, defaulting to
 * checked when no value is saved, and onStop writes all six back.
 */
package obralio.com;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.Spinner;

public class Usesetting extends Activity {
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	private static final String PREF_KEY = "preferenceTest";
	CheckBox 新幹線を使う;
	CheckBox 有料列車を使う;
	CheckBox 空路を使う;
	CheckBox 高速バスを使う;
	CheckBox 路線バスを使う;
	CheckBox フェリーを使う;
	Spinner 歩く速度;
	Spinner 表示順序;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb4);
		pref  = getSharedPreferences(PREF_KEY, MODE_PRIVATE);
		// 保存値が無ければデフォルト値（全利用可能）
			
			新幹線を使う=(CheckBox) findViewById(R.id.CheckBox01);
			// Each key here must match the key written in onStop, or a saved choice is never read
			// back.
			新幹線を使う.setChecked(pref.getBoolean("新幹線を使う",true));
			
			有料列車を使う=(CheckBox) findViewById(R.id.CheckBox02);
			有料列車を使う.setChecked(pref.getBoolean("有料列車を使う",true));
			
			空路を使う=(CheckBox) findViewById(R.id.CheckBox03);
			空路を使う.setChecked(pref.getBoolean("空路を使う",true));
			
			高速バスを使う=(CheckBox) findViewById(R.id.CheckBox04);
			高速バスを使う.setChecked(pref.getBoolean("高速バスを使う",true));
			
			路線バスを使う=(CheckBox) findViewById(R.id.CheckBox05);
			路線バスを使う.setChecked(pref.getBoolean("路線バスを使う",true));
			
			フェリーを使う=(CheckBox) findViewById(R.id.CheckBox06);
			フェリーを使う.setChecked(pref.getBoolean("フェリーを使う",true));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
			editor = pref.edit();
			editor.putBoolean("新幹線を使う",新幹線を使う.isChecked());
			editor.putBoolean("有料列車を使う",有料列車を使う.isChecked());
			editor.putBoolean("空路を使う",空路を使う.isChecked());
			editor.putBoolean("高速バスを使う",高速バスを使う.isChecked());
			editor.putBoolean("路線バスを使う",路線バスを使う.isChecked());
			editor.putBoolean("フェリーを使う",フェリーを使う.isChecked());
			// commit writes synchronously before onStop returns, so changes made while the screen
			// is visible are stored only once the activity stops.
			editor.commit(); 
			
	}
}
