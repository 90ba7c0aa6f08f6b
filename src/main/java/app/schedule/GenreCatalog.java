/*
 * Builds a fixed lookup table from two-character codes to a two-item list holding a genre name and
 * a sub-genre name, both in Japanese. One shared instance is created when the class loads, and the
 * constructor fills the map through makeEntry, making one new list per code. Within a genre every
 * code shares its first character. A second character of 0 marks the whole-genre entry (すべて) and F
 * marks the catch-all entry (その他). Because the map keeps insertion order, iterating it lists the
 * genres grouped in the order written below, which is not always ascending code order.
 */
package app.schedule;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GenreCatalog {
    /**
     * Created once when the class is initialised, so callers can read this table instead of
     * rebuilding the map; the public constructor still lets anyone build a separate copy.
     */
    public final static GenreCatalog INSTANCE = new GenreCatalog();

    // Genre code -> [genre, sub-genre]
    public LinkedHashMap<String, ArrayList<String>> genres;

    public GenreCatalog() {
        genres = new LinkedHashMap<String, ArrayList<String>>();
        // Every code is put only once, so no later put replaces an earlier entry.
        genres.put("10", makeEntry("映画", "すべて"));
        genres.put("12", makeEntry("映画", "洋画"));
        // This is inserted after 12, so iteration yields 10, 12, 11, 13, 1F rather than ascending
        // order.
        genres.put("11", makeEntry("映画", "邦画"));
        genres.put("13", makeEntry("映画", "アニメ"));
        genres.put("1F", makeEntry("映画", "その他"));

        genres.put("20", makeEntry("ドラマ", "すべて"));
        genres.put("21", makeEntry("ドラマ", "国内ドラマ"));
        genres.put("22", makeEntry("ドラマ", "時代劇"));
        genres.put("23", makeEntry("ドラマ", "海外ドラマ"));
        genres.put("2F", makeEntry("ドラマ", "その他"));
        
        genres.put("30", makeEntry("スポーツ", "すべて"));
        genres.put("31", makeEntry("スポーツ", "スポーツニュース"));
        genres.put("32", makeEntry("スポーツ", "野球"));
        genres.put("33", makeEntry("スポーツ", "サッカー"));
        genres.put("34", makeEntry("スポーツ", "ゴルフ"));
        // The sports codes skip 35 to 37, so looking up 35 returns null; other genres have similar
        // gaps, for example 58 to 5E.
        genres.put("38", makeEntry("スポーツ", "その他の球技"));
        genres.put("39", makeEntry("スポーツ", "競馬・公営競技"));
        genres.put("3A", makeEntry("スポーツ", "相撲・格闘技"));
        genres.put("3B", makeEntry("スポーツ", "オリンピック・国際大会"));
        genres.put("3C", makeEntry("スポーツ", "マラソン・陸上・水泳"));
        genres.put("3D", makeEntry("スポーツ", "モータースポーツ"));
        genres.put("3E", makeEntry("スポーツ", "マリン・ウィンタースポーツ"));
        genres.put("3F", makeEntry("スポーツ", "その他"));

        genres.put("40", makeEntry("音楽", "すべて"));
        genres.put("41", makeEntry("音楽", "国内ロック・ポップス"));
        genres.put("42", makeEntry("音楽", "海外ロック・ポップス"));
        genres.put("43", makeEntry("音楽", "クラシック・オペラ"));
        genres.put("44", makeEntry("音楽", "ジャズ・フュージョン"));
        genres.put("45", makeEntry("音楽", "歌謡曲・演歌"));
        genres.put("46", makeEntry("音楽", "ライブ・コンサート"));
        genres.put("47", makeEntry("音楽", "ランキング・リクエスト"));
        genres.put("48", makeEntry("音楽", "カラオケ・のど自慢"));
        genres.put("49", makeEntry("音楽", "民謡・邦楽"));
        genres.put("4A", makeEntry("音楽", "童謡・キッズ"));
        genres.put("4B", makeEntry("音楽", "民族音楽・ワールドミュージック"));
        genres.put("4F", makeEntry("音楽", "その他"));

        genres.put("50", makeEntry("バラエティ", "すべて"));
        genres.put("51", makeEntry("バラエティ", "ゲーム"));
        genres.put("52", makeEntry("バラエティ", "お笑い・コメディ"));
        genres.put("53", makeEntry("バラエティ", "音楽バラエティ"));
        genres.put("54", makeEntry("バラエティ", "旅バラエティ"));
        genres.put("55", makeEntry("バラエティ", "料理バラエティ"));
        genres.put("56", makeEntry("バラエティ", "クイズ"));
        genres.put("57", makeEntry("バラエティ", "トークバラエティ"));
        genres.put("5F", makeEntry("バラエティ", "その他"));

        genres.put("60", makeEntry("情報／ワイドショー", "すべて"));
        genres.put("61", makeEntry("情報／ワイドショー", "芸能・ワイドショー"));
        genres.put("62", makeEntry("情報／ワイドショー", "イベント"));
        genres.put("63", makeEntry("情報／ワイドショー", "番組紹介・お知らせ"));
        genres.put("64", makeEntry("情報／ワイドショー", "ファッション"));
        genres.put("65", makeEntry("情報／ワイドショー", "ショッピング・通販"));
        genres.put("66", makeEntry("情報／ワイドショー", "暮らし・住まい"));
        genres.put("67", makeEntry("情報／ワイドショー", "健康・医療"));
        genres.put("68", makeEntry("情報／ワイドショー", "グルメ・料理"));
        genres.put("6F", makeEntry("情報／ワイドショー", "その他"));

        genres.put("70", makeEntry("ニュース／報道", "すべて"));
        genres.put("71", makeEntry("ニュース／報道", "定時・総合"));
        genres.put("72", makeEntry("ニュース／報道", "天気"));
        genres.put("73", makeEntry("ニュース／報道", "海外・国際"));
        genres.put("74", makeEntry("ニュース／報道", "解説"));
        genres.put("75", makeEntry("ニュース／報道", "報道特番"));
        genres.put("76", makeEntry("ニュース／報道", "ローカル・地域"));
        genres.put("77", makeEntry("ニュース／報道", "交通"));
        genres.put("78", makeEntry("ニュース／報道", "政治・国会"));
        genres.put("79", makeEntry("ニュース／報道", "経済・市況"));
        genres.put("7A", makeEntry("ニュース／報道", "特集・ドキュメント"));
        genres.put("7B", makeEntry("ニュース／報道", "討論・会談"));
        genres.put("7F", makeEntry("ニュース／報道", "その他"));

        genres.put("80", makeEntry("アニメ／特撮", "すべて"));
        genres.put("81", makeEntry("アニメ／特撮", "国内アニメ"));
        genres.put("82", makeEntry("アニメ／特撮", "海外アニメ"));
        genres.put("83", makeEntry("アニメ／特撮", "特撮"));
        genres.put("8F", makeEntry("アニメ／特撮", "その他"));

        genres.put("90", makeEntry("ドキュメンタリー／教養", "すべて"));
        genres.put("91", makeEntry("ドキュメンタリー／教養", "社会・時事"));
        genres.put("92", makeEntry("ドキュメンタリー／教養", "ドキュメンタリー全般"));
        genres.put("93", makeEntry("ドキュメンタリー／教養", "歴史・紀行"));
        genres.put("94", makeEntry("ドキュメンタリー／教養", "自然・動物・環境"));
        genres.put("95", makeEntry("ドキュメンタリー／教養", "宇宙・科学・医学"));
        genres.put("96", makeEntry("ドキュメンタリー／教養", "カルチャー・伝統文化"));
        genres.put("97", makeEntry("ドキュメンタリー／教養", "文学・文芸"));
        genres.put("98", makeEntry("ドキュメンタリー／教養", "インタビュー・討論"));
        // Code 99 belongs to the documentary genre even though its sub-genre name equals the
        // sports genre's name, so only the code tells the two apart.
        genres.put("99", makeEntry("ドキュメンタリー／教養", "スポーツ"));
        genres.put("9F", makeEntry("ドキュメンタリー／教養", "その他"));

        // From here on the first character is a letter, A to C, continuing the sequence after 9.
        genres.put("A0", makeEntry("劇場／公演", "すべて"));
        genres.put("A1", makeEntry("劇場／公演", "現代劇・新劇"));
        genres.put("A2", makeEntry("劇場／公演", "ミュージカル"));
        genres.put("A3", makeEntry("劇場／公演", "ダンス・バレエ"));
        genres.put("A4", makeEntry("劇場／公演", "落語・演芸"));
        genres.put("A5", makeEntry("劇場／公演", "歌舞伎・古典"));
        genres.put("AF", makeEntry("劇場／公演", "その他"));

        genres.put("B0", makeEntry("趣味／教育", "すべて"));
        genres.put("B1", makeEntry("趣味／教育", "旅・釣り・アウトドア"));
        genres.put("B2", makeEntry("趣味／教育", "園芸・ペット・手芸"));
        genres.put("B3", makeEntry("趣味／教育", "音楽・美術・工芸"));
        genres.put("B4", makeEntry("趣味／教育", "囲碁・将棋"));
        genres.put("B5", makeEntry("趣味／教育", "麻雀・パチンコ"));
        genres.put("B6", makeEntry("趣味／教育", "車・オートバイ"));
        genres.put("B7", makeEntry("趣味／教育", "コンピュータ・TVゲーム"));
        genres.put("B8", makeEntry("趣味／教育", "会話・語学"));
        genres.put("B9", makeEntry("趣味／教育", "幼児・小学生"));
        genres.put("BA", makeEntry("趣味／教育", "中学生・高校生"));
        genres.put("BB", makeEntry("趣味／教育", "大学生・受験"));
        genres.put("BC", makeEntry("趣味／教育", "生涯教育・資格"));
        genres.put("BD", makeEntry("趣味／教育", "教育問題"));
        genres.put("BF", makeEntry("趣味／教育", "その他"));

        genres.put("C0", makeEntry("福祉", "すべて"));
        genres.put("C1", makeEntry("福祉", "社会福祉"));
        genres.put("C2", makeEntry("福祉", "ボランティア"));
        genres.put("C3", makeEntry("福祉", "高齢者"));
        genres.put("C4", makeEntry("福祉", "障害者"));
        genres.put("C5", makeEntry("福祉", "手話"));
        genres.put("C6", makeEntry("福祉", "文字(字幕)"));
        genres.put("C7", makeEntry("福祉", "音声解説"));
        // CF is the last put, so it comes last when the map is iterated.
        genres.put("CF", makeEntry("福祉", "その他"));
    }

    /**
     * Returns a fresh list with the genre at index 0 and the sub-genre at index 1. Because each
     * call makes a new list, changing one entry's list leaves every other entry untouched. Being
     * final, it cannot be overridden by a subclass while the constructor is still running.
     */
    public final ArrayList<String> makeEntry(String genre, String subGenre) {
        ArrayList<String> entry = new ArrayList<String>();
        entry.add(genre);
        entry.add(subGenre);
        return entry;
    }
}
