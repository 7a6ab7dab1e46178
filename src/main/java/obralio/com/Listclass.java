/*
 * Shows the results of a route search and lets the user re-run it in other ways. onCreate reads
 * the search URLs and station names from the Intent, and seturl starts an AsyncTaskClass with the
 * list view, the candidate adapters and the next array. The options menu, the paging rows and the
 * re-search dialog each call seturl again, using URLs read from next or rebuilt from the chosen
 * candidates. The copy dialog calls keiro, which puts one route's rows on the clipboard. Each
 * seturl call replaces the adapters and next, so later menus and dialogs read only the latest
 * search.
 */
package obralio.com;

import Adapter.TextItem;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.StringWriter;
import java.net.URLEncoder;

public class Listclass extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	ListView lstview;

	TextView text;

	ProgressDialog progressDialog;

	String[] next;

	Button 再探索;

	AlertDialog.Builder elear;

	String 出発t, 到着t, url, url2, 経由t, list1;

	TextView 出発text, 到着text, 経由text;

	ListView 出発候補, 到着候補, 経由候補;

	ArrayAdapter<String> adapter, adapter1, adapter2;

	View layoutForDialog;

	/**
	 * onPrepareOptionsMenu enables items by position with getItem(2..4), which matches MENU3 to
	 * MENU5 only because onCreateOptionsMenu adds the items in id order.
	 */
	private static final int MENU_ID_MENU1 = 0,MENU_ID_MENU2 = 1, MENU_ID_MENU3 = 2 ,MENU_ID_MENU4 = 3,MENU_ID_MENU5 =4 ,MENU_ID_MENU6 = 5;
	Button 経路1,経路2,経路3;
	Dialog 候補 ,ダイアログ ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sab);
		// Intentから各パラメータの取得

		Intent intent = getIntent();
		// The re-search dialog cuts url at its "&shin=" or "&via=" and last "&kw=" parameters, and
		// url2 at "&no=", so both are expected to contain those parameters.
		url = intent.getStringExtra("url");
		url2 = intent.getStringExtra("url2");
		出発t = intent.getStringExtra("出発text");
		到着t = intent.getStringExtra("到着text");
		経由t = intent.getStringExtra("経由text");

		// 経路表示
		text = (TextView) findViewById(R.id.TextView01);
		// 経路リスト
		lstview = (ListView) findViewById(R.id.ListView011);
		lstview.setOnItemClickListener(this);

		再探索 = (Button) findViewById(R.id.button1);
		再探索.setOnClickListener(this);

		// プログレスダイアログのインスタンス
		progressDialog = new ProgressDialog(this);

		// エラーダイアログ
		elear = new AlertDialog.Builder(this);

		// 広告 ad. 表示　
		LinearLayout layout = (LinearLayout) findViewById(R.id.koukoku);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		layout.addView(adView);
		AdRequest request = new AdRequest();
		adView.loadAd(request);

		// Only url is searched here; url2 is kept so the re-search dialog can rebuild it alongside
		// url.
		seturl(url);

	}

	/**
	 * Every call creates new adapters and a new next array and hands them to a new AsyncTaskClass,
	 * together with the views and dialogs it needs; the menus and dialogs then read from these
	 * fresh objects.
	 */
	public void seturl(String url) {

		adapter = new ArrayAdapter<String>(this, R.xml.mylistsetting);
		adapter1 = new ArrayAdapter<String>(this, R.xml.mylistsetting);
		adapter2 = new ArrayAdapter<String>(this, R.xml.mylistsetting);

		// The menus read next[0] for paging, next[1]..next[3] for the sort orders and
		// next[4]/next[5] for the previous and next departure; the other slots are not read here.
		next = new String[10];

		// 非同期タスク
		final AsyncTaskClass task = new AsyncTaskClass(this, url, text,
				progressDialog, lstview, adapter, adapter1, adapter2, 再探索,
				elear, next, 出発t, 到着t, 経由t);
		task.execute();

		// プログレスダイアログキャンセル
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface arg0) {
				task.cancel(true);
				finish();

			}

		});

		// エラーダイアログ ボタン　
		elear.setPositiveButton("閉じる", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}

		});

	}

	// オプションメニューを表示する処理
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(0,MENU_ID_MENU1, 0, "一本前");
		menu.add(0,MENU_ID_MENU2, 0, "一本後");
		menu.add(0,MENU_ID_MENU3, 0, "到着時刻順で表示");
		menu.add(0,MENU_ID_MENU4, 0, "乗り換え回数順で表示");
		menu.add(0,MENU_ID_MENU5, 0, "料金の安い順で表示");
		menu.add(0,MENU_ID_MENU6, 0, "コピー");
		return super.onCreateOptionsMenu(menu);
	}
	
	
	
	
	 //オプションメニューの状態変化直前に実行されるメソッド
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	
		// A sort item is enabled only when its slot holds a URL; for example, a null next[2]
		// disables position 3, the transfer-count order.
		if (next[1] == null) {
			menu.getItem(2).setEnabled(false);
		} else {
			menu.getItem(2).setEnabled(true);
		}
		if (next[2] == null) {
			menu.getItem(3).setEnabled(false);
		} else {
			menu.getItem(3).setEnabled(true);
		}
		if (next[3] == null) {
			menu.getItem(4).setEnabled(false);
		} else {
			menu.getItem(4).setEnabled(true);
		}
		return super.onCreateOptionsMenu(menu);
	}

	// オプションメニュー の リスナー
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;

		switch (item.getItemId()) {
		
		case MENU_ID_MENU1:
			// Each menu choice re-runs the search with the URL stored for it by the last search.
			seturl(next[4]);
			break;
		case MENU_ID_MENU2:
			seturl(next[5]);
			break;
		case MENU_ID_MENU3:
			seturl(next[1]);
			break;
		case MENU_ID_MENU4:
			seturl(next[2]);
			
			break;
		case MENU_ID_MENU5:
			seturl(next[3]);
			
			break;
		case MENU_ID_MENU6:

    		
    		// The copy dialog reuses this activity as the click listener, and onClick tells the
    		// three buttons apart by comparing references.
    		layoutForDialog = LayoutInflater.from(this).inflate(R.layout.copi, null);
    		ダイアログ = new AlertDialog.Builder(this)
    		.setView(layoutForDialog)
    		.setPositiveButton("キャンセル", null)
    		.create();
    		ダイアログ.show();
			
			経路1 = (Button)layoutForDialog.findViewById(R.id.button1);
			経路1.setOnClickListener(this);
			経路2 = (Button)layoutForDialog.findViewById(R.id.button2);
			経路2.setOnClickListener(this);
			経路3 = (Button)layoutForDialog.findViewById(R.id.button3);
			経路3.setOnClickListener(this);
			
				// Button labels follow the first list row: a page starting with "経路1" offers
				// routes 1–3, one starting with "経路4" offers 4–6, and any other page keeps the
				// layout's own labels.
				list1 = ((TextItem) lstview.getAdapter().getItem(0)).getText1();
				if ( list1.startsWith("経路1") ) {
				
					経路1.setText("経路1の内容コピー");
					経路2.setText("経路2の内容コピー");
					経路3.setText("経路3の内容コピー");
					
				} else if ( list1.startsWith("経路4")) {
					経路1.setText("経路4の内容コピー");
					経路2.setText("経路5の内容コピー");
					経路3.setText("経路6の内容コピー");
					
				}
		
			break;
		default:
			ret = false;
			break;
		}
		return ret;

	}

	// リストの 「次の３件」「前の３件」の リスナー
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The "next 3" and "previous 3" rows both re-run next[0], so a single slot serves
		// whichever paging row the current page shows.
		String item = ((TextItem) lstview.getAdapter().getItem(position))
				.getText1();
		if ((item == "次の３件") || (item == "前の３件")) {
			seturl(next[0]);
		}
		
	}

	
	
	@Override
	public void onClick(View v) {
		if (再探索 == v) {

			// A fresh dialog layout is inflated on each tap, so the candidate lists and text
			// fields always point at the current adapters.
			layoutForDialog = LayoutInflater.from(this).inflate(
					R.layout.layoutfordialog, null);
			経由候補 = (ListView) layoutForDialog.findViewById(R.id.経由alat); // リストビュー
			経由text = (TextView) layoutForDialog.findViewById(R.id.候補textView5);

			// The via section is shown only when adapter2 has candidates. The same emptiness check
			// later decides whether the rebuilt URL contains a via parameter.
			if (!adapter2.isEmpty()) {
				経由候補.setAdapter(adapter2);
				経由text.setText(経由候補.getItemAtPosition(0).toString());
			} else {
				TextView t7 = (TextView) layoutForDialog
						.findViewById(R.id.textView7);
				t7.setVisibility(View.GONE);
				TextView t6 = (TextView) layoutForDialog
						.findViewById(R.id.textView6);
				t6.setVisibility(View.GONE);
				経由候補.setVisibility(View.GONE);
				経由text.setVisibility(View.GONE);
			}

			出発候補 = (ListView) layoutForDialog.findViewById(R.id.出発alat); // リストビュー
			出発候補.setAdapter(adapter); // アダプター
			到着候補 = (ListView) layoutForDialog.findViewById(R.id.到着alat);
			到着候補.setAdapter(adapter1);
			出発text = (TextView) layoutForDialog.findViewById(R.id.候補textView3);
			// Each field starts with the first candidate, so pressing re-search without choosing
			// anything searches the top candidates.
			出発text.setText(出発候補.getItemAtPosition(0).toString());

			到着text = (TextView) layoutForDialog.findViewById(R.id.候補textView4);
			到着text.setText(到着候補.getItemAtPosition(0).toString());
			候補 = new AlertDialog.Builder(this)
					.setView(layoutForDialog)
					.setPositiveButton("再探索",
							new DialogInterface.OnClickListener() {

								// Both URLs are rebuilt from the chosen from/to (and via) texts
								// plus the unchanged tail of the old URL. For example,
								// "…&via=C&shin=1&x=2&kw=B" with new texts A', B', C' becomes
								// "…from=A'&to=B'&via=C'&shin=1&x=2&kw=B'". Without a via, the
								// tail starts at the old "&via=" instead.
								public void onClick(DialogInterface dialog,
										int which) {

									// 　経由があったら
									if (!adapter2.isEmpty()) {

										// 第1URL
										url = "http://transit.map.yahoo.co.jp/search/result?from="
												+ URLEncoder.encode(出発text
														.getText().toString())
												+ "&to="
												+ URLEncoder.encode(到着text
														.getText().toString())
												+ "&via="
												+ URLEncoder.encode(経由text
														.getText().toString())
												+ url.substring(url
														.indexOf("&shin="), url
														.lastIndexOf("&kw="))
												+ "&kw="
												+ URLEncoder.encode(到着text
														.getText().toString());
										// 第2URL
										url2 = "http://transit.map.yahoo.co.jp/search/result?from="
												+ URLEncoder.encode(出発text
														.getText().toString())
												+ "&to="
												+ URLEncoder.encode(到着text
														.getText().toString())
												+ "&via="
												+ URLEncoder.encode(経由text
														.getText().toString())
												+ url2
														.substring(url2
																.indexOf("&shin="),
																url2.lastIndexOf("&no="))
												+ "&no="
												+ URLEncoder.encode(到着text
														.getText().toString());
									} else {
										// 第1URL
										url = "http://transit.map.yahoo.co.jp/search/result?from="
												+ URLEncoder.encode(出発text
														.getText().toString())
												+ "&to="
												+ URLEncoder.encode(到着text
														.getText().toString())
												+ url.substring(url
														.indexOf("&via="), url
														.lastIndexOf("&kw="))
												+ "&kw="
												+ URLEncoder.encode(到着text
														.getText().toString());
										// 第2URL
										url2 = "http://transit.map.yahoo.co.jp/search/result?from="
												+ URLEncoder.encode(出発text
														.getText().toString())
												+ "&to="
												+ URLEncoder.encode(到着text
														.getText().toString())
												+ url2
														.substring(url2
																.indexOf("&via="),
																url2.lastIndexOf("&no="))
												+ "&no="
												+ URLEncoder.encode(到着text
														.getText().toString());
									}
									// Only url is searched; url2 is rebuilt so the two stay
									// consistent for the next re-search.
									seturl(url);

								}
							}).setNegativeButton("キャンセル", null)
					.create();
			候補.show();

			// A tapped candidate replaces the text in its field, which is what the re-search
			// button reads.
			出発候補.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					ListView listView = (ListView) parent;
					String listitem = listView.getItemAtPosition(position).toString();
					出発text.setText(listitem);
				}
			});

			到着候補.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					ListView listView = (ListView) parent;
					String listitem = listView.getItemAtPosition(position).toString();
					到着text.setText(listitem);

				}
			});

			経由候補.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					ListView listView = (ListView) parent;
					String listitem = listView.getItemAtPosition(position).toString();
					経由text.setText(listitem);

				}

			});

		} else if(v==経路1){
			
			// The button label is passed in full; keiro matches on its first three characters,
			// such as "経路4".
			keiro(経路1.getText().toString());
			ダイアログ.dismiss();
		} else if(v==経路2){
			keiro(経路2.getText().toString());
			ダイアログ.dismiss();
		} else if(v==経路3){
			keiro(経路3.getText().toString());
			ダイアログ.dismiss();
		}
	}
	
	
	/**
	 * Copies one route to the clipboard. A row whose text1 starts with the label's first three
	 * characters (for "経路2の内容コピー", that is "経路2") begins the route, and its text1 is written
	 * first. The following rows with a null text1 are detail rows; for each one, text2 is written
	 * if present, otherwise text3, each followed by a newline.
	 */
	public void keiro(String copi){
	
		StringWriter sw = new StringWriter();
		
		// リストの数だけのカウント変数を生成してループ
		for (int i = 0; i < lstview.getCount(); i++) {
			
			String text = ((TextItem) lstview.getAdapter().getItem(i)).getText1();
			if (text == null ) {
				continue;
			} else if(text.startsWith(copi.substring(0, 3))) {
				sw.write(text+"\n");
				i++;
				// Detail rows are consumed until the next titled row or the end of the list.
				while(i < lstview.getCount() && ((TextItem) lstview.getAdapter().getItem(i)).getText1()==null) {
					String text2 = ((TextItem) lstview.getAdapter().getItem(i)).getText2();
					String text3 = ((TextItem) lstview.getAdapter().getItem(i)).getText3();
					if(text2!=null) {
						sw.write(text2+"\n");
							
					} else if (text3!=null) {
						sw.write(text3+"\n");
						
					}//if	
					i++;
					
				}//while
				
			}
		}
		
		// The route text replaces whatever is on the clipboard, even when no row matched and the
		// text is empty.
		ClipboardManager cm = (ClipboardManager)getSystemService(Activity.CLIPBOARD_SERVICE);
		cm.setText(sw.toString());
		Toast.makeText(this, "経路の内容をクリップボードにコピーしました。",
				Toast.LENGTH_SHORT).show();
		
		
		
	}
}
