/*
 * The station names that ObraLio's three fields suggest from: the stations of the Chuo-Sobu local
 * line, in order from 三鷹 to 千葉.
 */
package obralio.com;

public class Trainname
{
public static String[] dataList={"三鷹","吉祥寺","西荻窪","荻窪","阿佐ケ谷","高円寺","中野","東中野",
	"大久保","新宿","代々木","千駄ケ谷","信濃町","四ツ谷","市ケ谷","飯田橋","水道橋","御茶ノ水",
	"秋葉原","浅草橋","両国","錦糸町","亀戸","平井","新小岩","小岩","市川","本八幡","下総中山",
	"西船橋","船橋","東船橋","津田沼","幕張本郷","幕張","新検見川","稲毛","西千葉","千葉"};
}
