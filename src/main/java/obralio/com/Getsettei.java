/*
 * Turns six transport preferences, each true by default, into "&key=0" or "&key=1" query
 * fragments. The two returned strings carry the same fragments and differ only in where the
 * shinkansen flag sits: with all defaults, url[0] is "&shin=1&ex=1&al=1&hb=1&lb=1&sr=1", and
 * url[1] ends with "&shin=1" instead.
 */
package obralio.com;

import android.content.SharedPreferences;

public class Getsettei
{
public static String[]利用情報(SharedPreferences 情報)
  {
  boolean 新幹線,有料列車,空路,高速バス,路線バス,フェリー;
  String[]url=new String [2];
  String ss;
  //"新幹線を使う"
  新幹線=情報.getBoolean("新幹線を使う",true);
  if(新幹線==false)
  {ss="&shin=0";}
   else
  {ss="&shin=1";}
   //用意
  String sk=ss;
  //"有料列車を使う"
  有料列車=情報.getBoolean("有料列車を使う",true);
  if(有料列車==false)
   {ss="&ex=0";}
  else
   {ss="&ex=1";}
  //合体
  String ss1=ss;
  //"空路を使う"
   空路=情報.getBoolean("空路を使う",true);
   if(空路==false)
    {ss="&al=0";}
   else
    {ss="&al=1";}
   //合体
   String ss2=ss;
  //"高速バスを使う"
  高速バス=情報.getBoolean("高速バスを使う",true);
  if(高速バス==false)
    {ss="&hb=0";}
  else
  {ss="&hb=1";}
  //合体
  String ss3=ss;
  //"路線バスを使う"
  路線バス=情報.getBoolean("路線バスを使う",true);
   if(路線バス==false)
     {ss="&lb=0";}
   else
    {ss="&lb=1";}
  //合体
  String ss4=ss;
  //"フェリーを使う"
  フェリー=情報.getBoolean("フェリーを使う",true);
  if(フェリー==false)
      {ss="&sr=0";}
  else
  {ss="&sr=1";}
  String ss5=ss;

  //一列
  url[0]=sk+ss1+ss2+ss3+ss4+ss5;
  //新幹線を末尾に置いた並び
  url[1]=ss1+ss2+ss3+ss4+ss5+sk;
  // Callers index 0 and 1 directly, so the array always has exactly two elements.
  return url;

  }

}
