/*
 * Supplies the SQL text that creates and seeds a SQLite database for a 28-day plan of meals,
 * exercises and beauty tasks, along with goals and prizes. firstCreateSQL returns one CREATE TABLE
 * statement per element for twenty-one tables. Each add method returns the INSERT statements for
 * one table, made by splitting one long literal on semicolons. Nothing is stored between calls.
 * The creates must run before any insert, but no table declares a foreign key, so the add methods
 * can run in any order. Rows refer to each other only through matching integer ids.
 */
package com.elvetor.maggi.sql;

import java.util.ArrayList;

/**
 * The class has no fields, static or instance. Every method builds its result from literals on
 * each call, so calls do not depend on one another and return equal content every time. A caller
 * that edits a returned list or array changes only its own copy. Most INSERT statements here give
 * _id explicitly, and no CREATE uses IF NOT EXISTS. Running the whole set a second time against
 * the same database therefore fails, either on the existing tables or on the existing keys.
 */
public class first_create_db {
	/**
	 * Returns the schema as a list of twenty-one CREATE TABLE strings, one table per element, each
	 * ending in "; " with the semicolon kept inside the string. The method only builds text; it
	 * opens nothing and runs nothing. The caller must run every element before any of the add
	 * methods below, since each of those inserts into one of these tables. A plain CREATE TABLE
	 * raises an error when the table already exists, so the list fits a first-time build of an
	 * empty database.
	 */
	public static ArrayList <String> firstCreateSQL() {
		// A new list is made on each call, so a caller can add its own statements or remove some
		// without affecting later calls. The elements are appended in the order they are written,
		// and the caller receives them in that same order.
		ArrayList <String> array=new ArrayList<String>();
		// _id uses AUTOINCREMENT, so SQLite hands out ids above the largest ever used and does not
		// reuse an id after a delete. val is declared FLOAT, which SQLite treats with REAL
		// affinity, so a stored 70 is read back as 70.0. When an insert leaves data out, it is
		// filled with the current UTC time as 'YYYY-MM-DD HH:MM:SS' text; tip starts at 0. None of
		// the add methods seed this table, so it starts empty.
		array.add("CREATE TABLE chart (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , day INTEGER, val FLOAT, tip INTEGER DEFAULT 0, data DATETIME NOT NULL  DEFAULT CURRENT_TIMESTAMP); ");
		// This _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it is an alias of the rowid.
		// An insert that omits it gets one more than the current largest id, and the id of a
		// deleted top row can be handed out again. id_menu falls back to 1 when an insert leaves
		// it out. real_day has no default and stays NULL unless set. Nothing below seeds this
		// table.
		array.add("CREATE TABLE days_menu (_id INTEGER PRIMARY KEY  NOT NULL ,id_menu INTEGER DEFAULT (1), real_day INTEGER); ");
		// date defaults to the current UTC date as 'YYYY-MM-DD' text; DATETIME gives NUMERIC
		// affinity, and such text stays text. is_check starts at 0 and tip at 0. Among the four
		// days tables, only this one has a tip column. A query written against days that selects
		// tip fails if it is pointed at days_krasota or days_sport without change. id_plan and day
		// have no constraint, so duplicates and NULLs are accepted.
		array.add("CREATE TABLE days (_id INTEGER PRIMARY KEY  NOT NULL ,id_plan INTEGER, day INTEGER,is_check INTEGER DEFAULT (0) ,date DATETIME DEFAULT (CURRENT_DATE) ,real_day INTEGER, tip INTEGER DEFAULT 0); ");
		// The columns are the same as in days except for tip. The only layout difference is
		// spacing in the SQL text, so the stored schema matches days_sport column for column. With
		// no unique constraint on id_plan and day, one plan entry can be recorded more than once
		// for the same day. Like the other days tables, it starts empty.
		array.add("CREATE TABLE days_krasota (_id INTEGER PRIMARY KEY  NOT NULL ,id_plan INTEGER,day INTEGER,is_check INTEGER DEFAULT (0) ,date DATETIME DEFAULT (CURRENT_DATE) ,real_day INTEGER); ");
		// The columns, types and defaults are identical to days_krasota. Code that reads or writes
		// one of the two tables can serve the other by changing only the table name. An insert
		// with no date gets today's UTC date, and an insert with no is_check gets 0.
		array.add("CREATE TABLE days_sport (_id INTEGER PRIMARY KEY  NOT NULL ,id_plan INTEGER,day INTEGER,is_check INTEGER DEFAULT (0) ,date DATETIME DEFAULT (CURRENT_DATE) ,real_day INTEGER); ");
		// Where the other days tables keep a 0/1 is_check, this one keeps kol, starting at 0. bal
		// is NOT NULL with a default of 0. Leaving bal out of an insert stores 0, but passing an
		// explicit NULL makes the insert fail with a NOT NULL constraint error. date behaves as in
		// days.
		array.add("CREATE TABLE days_water (_id INTEGER PRIMARY KEY  NOT NULL , day INTEGER,kol INTEGER DEFAULT (0) ,date DATETIME DEFAULT (CURRENT_DATE) ,real_day INTEGER, bal INTEGER NOT NULL  DEFAULT 0); ");
		// active is NOT NULL and defaults to 0. addGoal inserts all nine of its rows with active
		// 1, so the seeded goals start active while any goal added later without active starts at
		// 0. title is free text with no uniqueness, so two goals can share a title.
		array.add("CREATE TABLE goal (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , title TEXT, active INTEGER NOT NULL  DEFAULT 0); ");
		// This table links goals to krasota rows, one pair per row. Both id columns are NOT NULL,
		// so an insert that omits either fails. There is no unique constraint on the pair and no
		// foreign key, so the same pair can be stored twice and an id that has no goal or krasota
		// row is still accepted. addGoal_krasota is the only seed.
		array.add("CREATE TABLE goal_krasota (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , id_goal INTEGER NOT NULL , id_krasota INTEGER NOT NULL ); ");
		// Each row holds only an id and a name. The four ids that addGroups inserts, 1 to 4, are
		// the same values that addPrize writes into prize.id_group. That match is the only link
		// between the two tables, and nothing in the schema enforces it.
		array.add("CREATE TABLE groups (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , name TEXT); ");
		// In the seed, urok and urok_pro hold file names such as '3.html' and '3_pro.html'. The
		// number in those names is not the row's _id: row 2 points at '3.html'. is_urok defaults
		// to 1 and is_read to 0, and both are NOT NULL. sports has these same seven columns, and
		// recepts starts with them, so lesson-reading code can use the same column names on all
		// three tables.
		array.add("CREATE TABLE krasota (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , title TEXT, text TEXT, urok TEXT, urok_pro TEXT, is_urok INTEGER NOT NULL  DEFAULT 1, is_read INTEGER NOT NULL  DEFAULT 0); ");
		// There is one row per program day, with four integer slots and no constraints. In
		// addMenu, menu1 always equals day (1 to 28) and menu2 always equals day plus 100 (101 to
		// 128). Those are exactly the day values used in plan_recepts, so each menu row carries
		// two plan_recepts day keys. An insert that omits the slots leaves them NULL.
		array.add("CREATE TABLE menu (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE, day INTEGER,   menu1 INTEGER, menu2 INTEGER, menu3 INTEGER, menu4 INTEGER); ");
		// active is NOT NULL but defaults to 1, the reverse of goal.active. A row inserted without
		// active therefore starts with active = 1. The other columns have no defaults and no
		// constraints, so any of them may be NULL. No add method seeds this table.
		array.add("CREATE TABLE notice (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , h INTEGER, m INTEGER, id_obj INTEGER, tip INTEGER, active INTEGER NOT NULL  DEFAULT 1); ");
		// id_krasota is NOT NULL, yet its default is null. An insert that leaves id_krasota out
		// therefore fails with a NOT NULL constraint error instead of storing a NULL, so every
		// insert has to name it, as addPlan_krasota does. tip and bal fall back to 0. sort is
		// nullable and the seed leaves it NULL.
		array.add("CREATE TABLE plan_krasota (_id INTEGER PRIMARY KEY  NOT NULL ,day INTEGER,id_krasota INTEGER NOT NULL  DEFAULT (null) ,tip INTEGER NOT NULL  DEFAULT (0) ,sort INTEGER, bal INTEGER NOT NULL  DEFAULT 0); ");
		// id_recept and tip are NOT NULL with no default, so every insert must supply both. Only
		// bal has a default of 0. With AUTOINCREMENT, addPlan_recepts, which omits _id, yields ids
		// 1, 2, 3 and so on in statement order on a fresh table. No unique constraint covers day,
		// id_recept and tip, so repeated rows are all kept.
		array.add("CREATE TABLE plan_recepts (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, day INTEGER , id_recept INTEGER NOT NULL , tip INTEGER NOT NULL , sort INTEGER, bal INTEGER NOT NULL  DEFAULT 0); ");
		// This follows plan_krasota, but id_sport is NOT NULL with no default at all, and tip
		// defaults to 0. _id aliases the rowid without AUTOINCREMENT. The 28 seed rows that omit
		// _id therefore get 1 to 28 on an empty table, and a deleted top id may be reused later.
		array.add("CREATE TABLE plan_sports (_id INTEGER PRIMARY KEY  NOT NULL ,day INTEGER,id_sport INTEGER NOT NULL ,tip INTEGER NOT NULL  DEFAULT (0) ,sort INTEGER, bal INTEGER NOT NULL  DEFAULT 0); ");
		// The column named "table" is quoted because TABLE is an SQL keyword; without the quotes
		// this statement would not parse. Every INSERT that names the column must quote it the
		// same way, as addPrize does. date is NOT NULL and defaults to the current UTC timestamp.
		// is_success, is_show and is_pro default to 0, and bal defaults to 0. addPrize leaves all
		// of these out, so every seeded prize starts at those defaults.
		array.add("CREATE TABLE prize (_id INTEGER PRIMARY KEY  NOT NULL ,tip INTEGER DEFAULT (0) ,title TEXT,img_activ TEXT,img_noactiv TEXT,dop TEXT,note TEXT,is_success INTEGER DEFAULT (0) ,is_show INTEGER DEFAULT (0) ,dop_int INTEGER,is_pro INTEGER DEFAULT (0) ,\"table\" TEXT,date DATETIME NOT NULL  DEFAULT (CURRENT_TIMESTAMP) , pod_prize TEXT, id_group INTEGER, title_list TEXT, bal INTEGER NOT NULL  DEFAULT 0); ");
		// This has the same seven leading columns as krasota and sports, plus kol and name_tip.
		// kol is FLOAT with a default of 0. In the seed, kol holds -1 wherever name_tip reads
		// "неограниченно" or a similar phrase meaning unlimited, and otherwise holds an amount
		// that matches the unit text in name_tip, for example 250 with 'г'.
		array.add("CREATE TABLE recepts (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , title TEXT, text TEXT, urok TEXT, urok_pro TEXT, is_urok INTEGER NOT NULL  DEFAULT 1, is_read INTEGER NOT NULL  DEFAULT 0, kol FLOAT default 0, name_tip TEXT ); ");
		// The seed writes a single row with _id 1. No constraint limits the table to one row, so a
		// second insert without _id gets id 2. notice defaults to 1. start_system has no default
		// and is seeded NULL. rost, ves and super_ves are FLOAT, so the seeded 160, 70 and 65 are
		// read back as 160.0, 70.0 and 65.0.
		array.add("CREATE TABLE settings (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , tip INTEGER, sex INTEGER, age INTEGER, rost FLOAT, ves FLOAT, super_ves FLOAT, start_system DATETIME, notice INTEGER DEFAULT 1); ");
		// The columns are identical to krasota, name for name and default for default. addSports
		// fills urok and urok_pro with a single space rather than a file name, so code that loads
		// a lesson from urok must be ready for that value.
		array.add("CREATE TABLE sports (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , title TEXT, text TEXT, urok TEXT, urok_pro TEXT, is_urok INTEGER NOT NULL  DEFAULT 1, is_read INTEGER NOT NULL  DEFAULT 0); ");
		// The counters come in pairs: pitanie with pitanie_all, sport with sport_all, and krasota
		// with krasota_all. All of them, together with day and is_success, start at 0. data is
		// TEXT with no default, unlike chart.data, so an insert that does not set it stores NULL.
		// No add method seeds this table.
		array.add("CREATE TABLE statistic (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , data TEXT, pitanie INTEGER DEFAULT 0, pitanie_all INTEGER DEFAULT 0, sport INTEGER DEFAULT 0, sport_all INTEGER DEFAULT 0, krasota INTEGER DEFAULT 0, krasota_all INTEGER DEFAULT 0, day INTEGER DEFAULT 0, is_success INTEGER DEFAULT 0); ");
		// Each row is one product line for a day: id_recept, a quantity in kol, a unit text in
		// name and a menu number. id_recept is NOT NULL and must be supplied. kol defaults to 0.
		// In the seed, menu is always 1 or 2. The _id is AUTOINCREMENT, so addPokupki, which omits
		// it, numbers rows in statement order.
		array.add("CREATE TABLE pokupki (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , day INTEGER, id_recept INTEGER NOT NULL, kol FLOAT default 0, name TEXT, menu INTEGER); ");

		// The list order matches the order of the statements above. With no foreign keys and no
		// table depending on another, running the statements in a different order would build the
		// same schema.
		return array;
	}
	
	/**
	 * Five exercises, _id 1 to 5, without lesson files. The trailing ";\n" leaves a final "\n"
	 * element.
	 */
	public static String[] addSports() {
		// The column order is _id, title, text, urok, urok_pro, is_urok, is_read. It is
		// positional, so a change to the sports columns in firstCreateSQL has to be mirrored here.
		// Each lesson column gets ' ', a single space, not NULL and not an empty string, so a
		// String.isEmpty check treats it as filled. Because _id is given explicitly, running these
		// a second time fails on the primary key.
		return ("INSERT INTO \"sports\" VALUES(1,'Зарядка','Десять минут лёгкой разминки: наклоны, повороты корпуса, круги руками',' ',' ',1,0);\n" +
				"INSERT INTO \"sports\" VALUES(2,'Приседания','Три подхода по 15 приседаний, спина прямая, пятки не отрываются от пола',' ',' ',1,0);\n" +
				"INSERT INTO \"sports\" VALUES(3,'Планка','Стойка на локтях и носках, тело в одну линию: три раза по 30 секунд',' ',' ',1,0);\n" +
				"INSERT INTO \"sports\" VALUES(4,'Быстрая ходьба','Полчаса пешком в бодром темпе, можно по дороге домой',' ',' ',1,0);\n" +
				"INSERT INTO \"sports\" VALUES(5,'Растяжка','Пятнадцать минут спокойной растяжки ног, спины и плеч после нагрузки',' ',' ',1,0);\n")
				.split(";");
	}
	
	/**
	 * Seeds settings with its single starting row. The VALUES list is positional, so the order of
	 * the values depends on the column order declared for settings in firstCreateSQL.
	 */
	public static String[] addSettings() {
		// Split on ";" with nothing after the final semicolon, this returns a one-element array:
		// the statement without its semicolon. Java's split drops trailing empty strings. By
		// position the values are _id 1, tip 1, sex 0, age 25, rost 160, ves 70, super_ves 65,
		// start_system NULL and notice 1.
		return "INSERT INTO \"settings\" VALUES(1,1,0,25,160,70,65,NULL,1);".split(";");
	}
	
	/**
	 * Returns the shopping rows for both menus, menu '1' for one set of 28 days and menu '2' for
	 * the other. The statements name their columns, so _id is left to AUTOINCREMENT and the order
	 * of the pokupki columns does not matter. The values are quoted text, and SQLite's column
	 * affinity turns '1' into integer 1 in INTEGER columns and '0.5' into 0.5 in kol. The literal
	 * ends with ";\n", so the array's last element is a lone "\n".
	 */
	public static String[] addPokupki(){
		// The quantities are per-day totals over plan_recepts. Day 1, menu '1', matches plan day 1
		// one to one: recipe 1 is 2 шт, just as recepts.kol is 2. On day 2, recipe 1 is planned
		// twice (tip 1 and tip 3), so it shows 2 + 2 = 4. Its 1.5 under id 2 equals recipe 2's 0.5
		// plus recipe 8's 1; both recipes carry the same title, and day 2 has no separate row for
		// 8. Rows under menu '2' use ids such as 38, 39 and 40, which plan_recepts uses only on
		// days 101 to 128.
		return ("insert into pokupki (day, id_recept, kol, name, menu) values('1', '1', '2', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('1', '2', '0.5', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('1', '3', '1', 'порц.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('1', '4', '250', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('2', '1', '4', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('2', '2', '1.5', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('2', '5', '200', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('2', '6', '1', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('2', '7', '150', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('3', '1', '2', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('3', '2', '0.5', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('3', '9', '150', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('3', '6', '1', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('3', '10','2', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('3', '4', '250', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('4', '1', '2', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('4', '2', '0.5', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('4', '3', '1', 'порц.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('4', '4', '250', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('4', '7', '150', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('5', '1', '4', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('5', '2', '1.5', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('5', '12', '250', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('5', '13', '200', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('5', '7', '150', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('6', '1', '2', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('6', '2', '0.5', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('6', '3', '1', 'порц.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('6', '4', '250', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('6', '7', '150', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('7', '1', '2', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('7', '2', '1.5', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('7', '5', '200', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('7', '11', '1', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('7', '12', '500', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('8', '1', '4', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('8', '2', '1.5', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('8', '4', '250', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('8', '7', '300', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('9', '1', '4', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('9', '2', '1.5', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('9', '4', '250', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('9', '7', '150', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('10', '1', '4', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('10', '2', '1.5', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('10', '4', '250', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('10', '14', '3', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('11', '1', '6', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('11', '2', '0.5', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('11', '9', '150', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('11', '12', '250', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('12', '1', '4', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('12', '2', '0.5', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('12', '13', '200', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('13', '1', '2', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('13', '2', '1.5', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('13', '4', '250', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('13', '10', '2', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('13', '15', '1', 'порц.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('14', '1', '2', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('14', '2', '2.5', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('14', '5', '400', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('14', '10', '5', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('14', '12', '500', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('15', '17', '1', 'На день (дней)', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('16', '18', '1', 'На день (дней)', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('17', '17', '1', 'На день (дней)', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('17', '18', '1', 'На день (дней) ', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('18', '34', '1', 'На день (дней)', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('18', '35', '1', 'На день (дней)', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('18', '18', '1', 'На день (дней)', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('19', '36', '1', 'На день (дней)', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('19', '18', '1', 'На день (дней)', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('20', '17', '1', 'На день (дней)', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('21', '17', '1', 'На день (дней)', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('22', '5', '200', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('22', '11', '3', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('22', '14', '4', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('22', '6', '1', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('22', '2', '1', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('22', '32', '1', 'банка', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('23', '4', '200', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('23', '11', '3', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('23', '14', '4', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('23', '6', '1', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('23', '22', '1', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('24', '23', '150', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('24', '12', '250', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('24', '11', '2', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('24', '14', '2', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('24', '6', '1', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('24', '2', '1', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('25', '27', '0.5', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('25', '11', '3', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('25', '14', '1', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('25', '6', '1', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('25', '2', '1', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('26', '1', '2', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('26', '7', '150', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('26', '11', '3', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('26', '2', '1', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('27', '29', '250', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('27', '30', '125', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('27', '6', '1', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('27', '10', '2', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('27', '14', '2', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('27', '31', '150', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('27', '2', '1', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('28', '23', '150', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('28', '32', '1', 'банка', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('28', '12', '250', 'г', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('28', '10', '2', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('28', '14', '2', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('28', '6', '1', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('28', '2', '1', 'шт.', '1');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('1', '38', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('1', '3', '2', 'порц.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('1', '39', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('1', '7', '150', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('2', '38', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('2', '3', '1', 'порц.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('2', '5', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('2', '40', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('2', '41', '25', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('2', '7', '150', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('2', '8', '1', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('3', '38', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('3', '3', '1', 'порц.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('3', '9', '150', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('3', '41', '25', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('3', '10', '2', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('3', '12', '250', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('3', '37', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('4', '38', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('4', '3', '2', 'порц.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('4', '12', '250', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('4', '37', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('5', '38', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('5', '3', '1', 'порц.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('5', '1', '2', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('5', '42', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('5', '40', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('5', '12', '250', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('5', '8', '1', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('6', '38', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('6', '3', '2', 'порц.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('6', '12', '250', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('6', '37', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('7', '38', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('7', '3', '1', 'порц.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('7', '5', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('7', '10', '2', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('7', '12', '500', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('7', '8', '1', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('8', '38', '400', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('8', '3', '1', 'порц.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('8', '42', '400', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('8', '40', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('8', '8', '1', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('9', '38', '400', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('9', '3', '2', 'порц.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('9', '37', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('9', '42', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('10', '38', '400', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('10', '3', '2', 'порц.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('10', '37', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('10', '42', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('11', '38', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('11', '3', '1', 'порц.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('11', '44', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('11', '9', '150', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('11', '12', '250', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('11', '43', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('12', '38', '400', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('12', '3', '2', 'порц.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('12', '13', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('12', '44', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('13', '38', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('13', '3', '2', 'порц.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('13', '37', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('13', '10', '2', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('13', '8', '1', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('14', '38', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('14', '3', '1', 'порц.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('14', '5', '400', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('14', '10', '4', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('14', '12', '500', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('14', '8', '2', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('15', '45', '1', 'На день (дней)', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('16', '46', '1', 'На день (дней)', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('17', '45', '1', 'На день (дней)', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('17', '46', '1', 'На день (дней)', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('18', '34', '1', 'На день (дней)', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('18', '46', '1', 'На день (дней)', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('19', '36', '1', 'На день (дней)', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('19', '46', '1', 'На день (дней)', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('20', '45', '1', 'На день (дней)', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('21', '45', '1', 'На день (дней)', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('22', '37', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('22', '10', '3', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('22', '14', '1', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('22', '41', '25', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('22', '3', '1', 'порция', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('22', '32', '1', 'банка', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('23', '37', '400', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('23', '10', '3', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('23', '14', '1', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('23', '41', '25', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('24', '47', '400', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('24', '12', '250', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('24', '11', '2', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('24', '14', '2', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('24', '41', '25', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('24', '3', '1', 'порц.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('25', '27', '0.5', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('25', '10', '3', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('25', '14', '1', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('25', '41', '25', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('25', '3', '1', 'порц.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('26', '1', '2', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('26', '45', '1', 'На день (дней)', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('26', '46', '1', 'На день (дней)', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('27', '29', '250', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('27', '30', '125', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('27', '41', '25', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('27', '10', '2', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('27', '14', '2', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('27', '31', '150', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('27', '3', '1', 'порц.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('28', '38', '200', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('28', '32', '1', 'банка', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('28', '12', '250', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('28', '10', '2', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('28', '14', '2', 'шт.', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('28', '41', '25', 'г', '2');\n" +
				"insert into pokupki (day, id_recept, kol, name, menu) values('28', '3', '1', 'порц.', '2');\n")
				.split(";");
	}
	
	
	  /**
	   * Returns 47 positional INSERTs covering all nine recepts columns, with _id values 1 to 47.
	   * Every value is quoted, and INTEGER and FLOAT affinity turn numeric text such as '1', '250'
	   * or '-1' into numbers. The literal ends at the last ';' with nothing after it, so split
	   * yields exactly 47 elements, and from the second on each begins with "\n". Several titles
	   * repeat with different amounts, such as 'Помидоры' at 2, 1 and 3 шт under ids 10, 11 and
	   * 20. Plan rows therefore choose a portion by picking an id.
	   */
	  public static String[] addRecepts() { return
	  ("INSERT INTO recepts VALUES('1', 'Яйцо', 'Яйца желательно есть в вареном виде.', ' ', ' ', '1', '1', '2', 'шт.');\n"
	  + "INSERT INTO recepts VALUES('2', 'Апельсин или грейпфрут', ' ', ' ', ' ', '1', '1', '0,5', 'шт.');\n"
	  + "INSERT INTO recepts VALUES('3', 'Фрукты', 'Можно есть 1 вид любых фруктов в любом количестве за исключением: бананов, винограда, манго, инжира, фиников. ', ' ', ' ', '1', '1', '-1', 'неограничено');\n"
	  + "INSERT INTO recepts VALUES('4', 'Жареное на воде, запеченое или вареное мясо', 'Можно есть любое мясо, за исключением баранины. Допустим мясной фарш.', ' ', ' ', '1', '1', '250', 'г');\n"
	  + "INSERT INTO recepts VALUES('5', 'Вареная или запеченая куриная грудка без кожи', ' ', ' ', ' ', '1', '1', '200', 'г');\n"
	  + "INSERT INTO recepts VALUES('6', 'Тост или четверть лепешки', 'Тост это поджаренный кусочек любого хлеба (чёрного или для тостов, без изюма)', ' ', ' ', '1', '1', '1', 'шт.');\n"
	  + "INSERT INTO recepts VALUES('7', 'Салат (помидоры, листовой салат, огурцы, морковь, перец)', 'Состав салата: помидоры, листовый салат, огурцы, морковь, перец. ', ' ', ' ', '1', '1', '150', 'г');\n"
	  + "INSERT INTO recepts VALUES('8', 'Апельсин или грейпфрут', ' ', ' ', ' ', '1', '1', '1', 'шт.');\n"
	  + "INSERT INTO recepts VALUES('9', 'Обезжиренный сыр', 'Обезжиренный сыр - это сыр до 17%. Кто не любит сыр в эти дни можно есть творог маложирный (до 5%).', ' ', ' ', '1', '1', '150', 'г');\n"
	  + "INSERT INTO recepts VALUES('10', 'Помидоры', ' ', ' ', ' ', '1', '1', '2', 'шт.');\n"
	  + "INSERT INTO recepts VALUES('11', 'Помидоры', ' ', ' ', ' ', '1', '1', '1', 'шт.');\n"
	  + "INSERT INTO recepts VALUES('12', 'Вареные овощи', 'На выбор: кабачки, морковь, зеленый горошек, фасоль. Овощи можно приготовить на пару или отварить. ', ' ', ' ', '1', '1', '250', 'г');\n"
	  + "INSERT INTO recepts VALUES('13', 'Рыба вареная или жареная на воде', 'Можно заменить на креветки. ', ' ', ' ', '1', '1', '200', 'г');\n"
	  + "INSERT INTO recepts VALUES('14', 'Огурцы', ' ', ' ', ' ', '1', '1', '3', 'шт.');\n"
	  + "INSERT INTO recepts VALUES('15', 'Фруктовый салат', 'В состав салата могут входить любые фрукты, за исключением: бананов, винограда, манго, инжира, фиников.', ' ', ' ', '1', '1', '-1', 'любое количество');\n"
	  + "INSERT INTO recepts VALUES('16', 'Вареные овощи ', ' ', ' ', ' ', '1', '1', '1', 'порция');\n"
	  + "INSERT INTO recepts VALUES('17', 'Любые фрукты', 'Можно есть любые фрукты за исключением: бананов, винограда, манго, инжира, фиников. ', ' ', ' ', '1', '1', '-1', 'неограниченно');\n"
	  + "INSERT INTO recepts VALUES('18', 'Овощи', 'Можно есть любые, кроме картофеля овощи,  приготовленные на пару, вареные или в свежем виде. Так же следует исключить злаки.', ' ', ' ', '1', '1', '-1', 'неограниченно');\n"
	  + "INSERT INTO recepts VALUES('19', 'Вареное мясо или курица ', ' ', ' ', ' ', '1', '1', '200', 'г');\n"
	  + "INSERT INTO recepts VALUES('20', 'Помидоры', ' ', ' ', ' ', '1', '1', '3', 'шт.');\n"
	  + "INSERT INTO recepts VALUES('21', 'Огурец', ' ', ' ', ' ', '1', '1', '4', 'шт.');\n"
	  + "INSERT INTO recepts VALUES('22', 'Одно на выбор: яблоко, груша, долька дыни, цитрус', ' ', ' ', ' ', '1', '1', '1', 'шт.');\n"
	  + "INSERT INTO recepts VALUES('23', 'Творог обезжиренный ', 'или 150 г сыра ', ' ', ' ', '1', '1', '150', 'г');\n"
	  + "INSERT INTO recepts VALUES('24', 'Вареные овощи (кроме картофеля)', ' ', ' ', ' ', '1', '1', '1', 'порция');\n"
	  + "INSERT INTO recepts VALUES('25', 'Помидор', ' ', ' ', ' ', '1', '1', '2', 'шт.');\n"
	  + "INSERT INTO recepts VALUES('26', 'Огурец', ' ', ' ', ' ', '1', '1', '2', 'шт.');\n"
	  + "INSERT INTO recepts VALUES('27', 'Вареная курица', 'Кожицу обязательно снять.', ' ', ' ', '1', '1', '0,5', 'шт.');\n"
	  + "INSERT INTO recepts VALUES('28', 'Огурец', ' ', ' ', ' ', '1', '1', '1', 'шт.');\n"
	  + "INSERT INTO recepts VALUES('29', 'Куриная вареная грудка', ' ', ' ', ' ', '1', '1', '250', 'г');\n"
	  + "INSERT INTO recepts VALUES('30', 'Творог или брынза ', ' ', ' ', ' ', '1', '1', '125', 'г');\n"
	  + "INSERT INTO recepts VALUES('31', 'Простокваша или кефир', ' ', ' ', ' ', '1', '1', '150', 'г');\n"
	  + "INSERT INTO recepts VALUES('32', 'Консервированный тунец без масла', ' ', ' ', ' ', '1', '1', '1', 'банка');\n"
	  + "INSERT INTO recepts VALUES('33', 'Сыр (до 17% жирности)', ' ', ' ', ' ', '1', '1', '200', 'г');\n"
	  + "INSERT INTO recepts VALUES('34', 'Вареная или приготовленная на пару рыба', 'Можно заменить на креветки.', ' ', ' ', '1', '1', '-1', 'неограниченно');\n"
	  + "INSERT INTO recepts VALUES('35', 'Зеленый салат или капуста', 'Можно использовать пекинскую капусту и листья салата.', ' ', ' ', '1', '1', '-1', 'неограниченно');\n"
	  + "INSERT INTO recepts VALUES('36', 'Вареное мясо или курица ', 'Можно есть нежирное вареное или жареное на воде мясо (кроме баранины) или курицу.', ' ', ' ', '1', '1', '-1', 'неограниченно');\n"
	  + "INSERT INTO recepts VALUES('37', 'Жареное на воде, запеченое или вареное мясо', 'Можно есть любое мясо, за исключением баранины. ', ' ', ' ', '1', '1', '200', 'г');\n"
	  + "INSERT INTO recepts VALUES('38', 'Обезжиренный творог', 'Творог необходимо использовать до 9%', ' ', ' ', '1', '1', '200', 'г');\n"
	  + "INSERT INTO recepts VALUES('39', 'Говядина', 'Говядину можно запечь или отварить', ' ', ' ', '1', '1', '200', 'г');\n"
	  + "INSERT INTO recepts VALUES('40', 'Рыба', 'Рыбу можно отварить или запечь. Лучше выбирать не жирные сорта рыбы, например минтай или хек.', ' ', ' ', '1', '1', '200', 'г');\n"
	  + "INSERT INTO recepts VALUES('41', 'Хлеб подсушенный', 'Лучше выбрать 1 ломтик ржаного хлеба.', ' ', ' ', '1', '1', '25', 'г');\n"
	  + "INSERT INTO recepts VALUES('42', 'Свежие овощи', ' ', ' ', ' ', '1', '1', '200', 'г');\n"
	  + "INSERT INTO recepts VALUES('43', 'Мясо или рыба', '\"Лучше выбирать не жирные сорта мяса или рыбы. Мясо или рыбу лучше есть в вареном, запеченом или приготовленном на пару виде.\"', ' ', ' ', '1', '1', '200', 'г');\n"
	  + "INSERT INTO recepts VALUES('44', 'Любые овощи ', 'Овощи можно есть свежими или вареными, так же их можно приготовить на пару.', ' ', ' ', '1', '1', '200', 'г');\n"
	  + "INSERT INTO recepts VALUES('45', '\"Фрукты\"', 'Можно есть любые не сладкие фрукты.', ' ', ' ', '1', '1', '-1', 'неограниченно');\n"
	  + "INSERT INTO recepts VALUES('46', 'Овощи', 'Овощи можно есть свежими или вареными, так же их можно приготовить на пару.', ' ', ' ', '1', '1', '-1', 'неограниченно');\n"
	  + "INSERT INTO recepts VALUES('47', 'Обезжиренный творог', 'Творог необходимо использовать до 9%', ' ', ' ', '1', '1', '400', 'г');")
	  .split(";"); }
	 
	
	/**
	 * One exercise for each program day 1 to 28, cycling through sports _id 1 to 5.
	 */
	public static String[] addPlan_sports() {
		// By position, row d gets sport ((d - 1) mod 5) + 1, so day 28 gets (27 mod 5) + 1 = 3.
		// Across the 28 rows, sports 1 to 3 appear six times each and sports 4 and 5 five times
		// each. _id is left out, so the table numbers the rows. The literal ends with ";\n", so
		// the last array element is "\n".
		return ("INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(1, 1, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(2, 2, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(3, 3, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(4, 4, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(5, 5, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(6, 1, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(7, 2, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(8, 3, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(9, 4, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(10, 5, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(11, 1, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(12, 2, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(13, 3, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(14, 4, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(15, 5, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(16, 1, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(17, 2, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(18, 3, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(19, 4, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(20, 5, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(21, 1, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(22, 2, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(23, 3, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(24, 4, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(25, 5, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(26, 1, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(27, 2, 0, NULL, 0);\n" +
				"INSERT INTO plan_sports(day, id_sport, tip, sort, bal) VALUES(28, 3, 0, NULL, 0);\n")
				.split(";");
	}
	
	/**
	 * Returns the meal plan for two sets of days: 1 to 28 and 101 to 128, the second offset by
	 * exactly 100. Days 1 to 14 and 101 to 114 use tip values 1, 2 and 3. Days 15 to 28 and 115 to
	 * 128 use only tip 4. Each row names its columns and omits _id, and sort is always NULL and
	 * bal always 0.
	 */
	public static String[] addPlan_recepts(){
		// A day may list one recipe more than once. Day 2 has recipe 1 under tip 1 and again under
		// tip 3, for seven rows in all, and day 123 has recipe 37 twice under the same tip 4. With
		// no unique constraint, every row is stored, and addPokupki counts such repeats, giving
		// recipe 1 on day 2 as 4 шт. The literal ends with ";\n", so a "\n" element closes the
		// array.
		return
		("INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(1, 1, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(1, 2, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(1, 3, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(1, 4, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(2, 1, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(2, 2, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(2, 5, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(2, 1, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(2, 6, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(2, 7, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(2, 8, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(3, 1, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(3, 2, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(3, 9, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(3, 6, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(3, 10, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(3, 4, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(4, 1, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(4, 2, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(4, 3, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(4, 4, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(4, 7, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(5, 1, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(5, 2, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(5, 1, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(5, 12, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(5, 13, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(5, 7, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(5, 8, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(6, 1, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(6, 2, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(6, 3, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(6, 4, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(6, 7, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(7, 1, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(7, 2, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(7, 5, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(7, 11, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(7, 12, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(7, 8, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(7, 12, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(8, 1, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(8, 2, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(8, 4, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(8, 7, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(8, 1, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(8, 7, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(8, 8, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(9, 1, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(9, 2, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(9, 4, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(9, 7, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(9, 1, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(9, 8, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(10, 1, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(10, 2, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(10, 4, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(10, 14, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(10, 1, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(10, 8, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(11, 1, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(11, 2, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(11, 1, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(11, 9, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(11, 12, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(11, 1, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(12, 1, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(12, 2, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(12, 13, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(12, 1, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(13, 1, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(13, 2, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(13, 4, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(13, 10, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(13, 8, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(13, 15, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(14, 1, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(14, 2, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(14, 5, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(14, 20, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(14, 12, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(14, 8, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(14, 5, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(14, 10, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(14, 12, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(14, 8, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(15, 17, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(16, 18, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(17, 17, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(17, 18, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(18, 34, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(18, 35, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(18, 18, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(19, 36, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(19, 18, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(20, 17, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(21, 17, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(22, 5, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(22, 20, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(22, 21, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(22, 6, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(22, 8, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(22, 32, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(23, 37, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(23, 20, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(23, 21, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(23, 6, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(23, 22, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(24, 23, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(24, 12, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(24, 25, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(24, 26, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(24, 6, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(24, 8, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(25, 27, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(25, 20, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(25, 28, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(25, 6, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(25, 8, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(26, 1, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(26, 7, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(26, 20, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(26, 8, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(27, 29, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(27, 30, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(27, 6, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(27, 10, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(27, 26, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(27, 31, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(27, 8, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(28, 23, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(28, 32, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(28, 12, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(28, 10, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(28, 26, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(28, 6, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(28, 8, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(101, 38, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(101, 17, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(101, 17, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(101, 39, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(101, 7, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(102, 38, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(102, 17, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(102, 5, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(102, 40, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(102, 41, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(102, 7, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(102, 8, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(103, 38, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(103, 17, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(103, 9, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(103, 41, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(103, 10, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(103, 12, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(103, 37, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(104, 38, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(104, 17, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(104, 17, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(104, 12, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(104, 37, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(105, 38, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(105, 17, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(105, 1, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(105, 42, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(105, 40, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(105, 12, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(105, 8, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(106, 38, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(106, 17, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(106, 17, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(106, 12, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(106, 37, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(107, 38, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(107, 17, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(107, 5, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(107, 10, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(107, 12, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(107, 8, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(107, 12, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(108, 38, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(108, 17, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(108, 38, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(108, 42, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(108, 40, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(108, 42, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(108, 8, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(109, 38, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(109, 17, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(109, 37, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(109, 42, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(109, 38, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(109, 17, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(110, 38, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(110, 17, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(110, 37, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(110, 42, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(110, 38, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(110, 17, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(111, 38, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(111, 17, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(111, 44, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(111, 9, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(111, 12, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(111, 43, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(112, 38, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(112, 17, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(112, 13, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(112, 44, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(112, 17, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(112, 38, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(113, 38, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(113, 17, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(113, 37, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(113, 10, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(113, 8, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(113, 17, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(114, 38, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(114, 17, 1, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(114, 5, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(114, 10, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(114, 12, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(114, 8, 2, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(114, 5, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(114, 10, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(114, 12, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(114, 8, 3, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(115, 45, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(116, 46, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(117, 45, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(117, 46, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(118, 34, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(118, 46, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(119, 36, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(119, 46, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(120, 45, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(121, 45, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(122, 37, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(122, 20, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(122, 28, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(122, 41, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(122, 45, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(122, 32, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(123, 37, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(123, 20, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(123, 28, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(123, 41, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(123, 37, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(124, 47, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(124, 12, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(124, 25, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(124, 26, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(124, 41, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(124, 45, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(125, 27, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(125, 20, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(125, 28, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(125, 41, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(125, 45, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(126, 1, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(126, 45, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(126, 46, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(127, 29, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(127, 30, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(127, 41, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(127, 10, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(127, 26, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(127, 31, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(127, 45, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(128, 38, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(128, 32, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(128, 12, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(128, 10, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(128, 26, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(128, 41, 4, NULL,0);\n" +
		"INSERT INTO plan_recepts(day, id_recept, tip, sort , bal) VALUES(128, 45, 4, NULL,0);\n")
				.split(";");
	}
	
	/**
	 * One beauty task for each program day 1 to 28, cycling through krasota _id 1 to 11.
	 */
	public static String[] addPlan_krasota(){
		// By position, row d gets krasota ((d - 1) mod 11) + 1. Day 12 gets back to 1, day 23 gets
		// 1 again, and day 28 gets 6. Over 28 rows, ids 1 to 6 appear three times each and ids 7
		// to 11 twice each. All of these ids exist in addKrasota. The literal ends with ";\n", so
		// a final "\n" element follows.
		return ("INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(1, 1, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(2, 2, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(3, 3, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(4, 4, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(5, 5, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(6, 6, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(7, 7, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(8, 8, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(9, 9, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(10, 10, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(11, 11, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(12, 1, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(13, 2, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(14, 3, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(15, 4, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(16, 5, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(17, 6, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(18, 7, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(19, 8, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(20, 9, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(21, 10, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(22, 11, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(23, 1, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(24, 2, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(25, 3, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(26, 4, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(27, 5, 0, NULL, 0);\n" +
				"INSERT INTO plan_krasota(day, id_krasota, tip, sort, bal) VALUES(28, 6, 0, NULL, 0);\n")
				.split(";");
	}
	
	/**
	 * Returns 28 positional rows in the column order _id, day, menu1, menu2, menu3, menu4, with
	 * _id always equal to day. The last statement ends with ';' and has no newline after it, so
	 * split leaves no whitespace-only element: the array has 28 statements, and from the second on
	 * each starts with "\n".
	 */
	public static String[] addMenu(){
		// menu3 and menu4 follow a pattern. On days 1 to 7 they are consecutive pairs, 8 and 9 up
		// to 20 and 21. Days 8 to 14 pair 9, 11, …, 21 with 2, 3, …, 7, 1. Days 15 to 21 pair 2,
		// …, 7, 1 with 10, 12, …, 20, 8. Days 22 to 28 repeat the pairs of days 2 to 8, so day 28
		// has 9 and 2, the same as day 8.
		return 	("INSERT INTO menu VALUES(1,1,1,101,8,9);\n" +
				"INSERT INTO menu VALUES(2,2,2,102,10,11);\n" +
				"INSERT INTO menu VALUES(3,3,3,103,12,13);\n" +
				"INSERT INTO menu VALUES(4,4,4,104,14,15);\n" +
				"INSERT INTO menu VALUES(5,5,5,105,16,17);\n" +
				"INSERT INTO menu VALUES(6,6,6,106,18,19);\n" +
				"INSERT INTO menu VALUES(7,7,7,107,20,21);\n" +
				"INSERT INTO menu VALUES(8,8,8,108,9,2);\n" +
				"INSERT INTO menu VALUES(9,9,9,109,11,3);\n" +
				"INSERT INTO menu VALUES(10,10,10,110,13,4);\n" +
				"INSERT INTO menu VALUES(11,11,11,111,15,5);\n" +
				"INSERT INTO menu VALUES(12,12,12,112,17,6);\n" +
				"INSERT INTO menu VALUES(13,13,13,113,19,7);\n" +
				"INSERT INTO menu VALUES(14,14,14,114,21,1);\n" +
				"INSERT INTO menu VALUES(15,15,15,115,2,10);\n" +
				"INSERT INTO menu VALUES(16,16,16,116,3,12);\n" +
				"INSERT INTO menu VALUES(17,17,17,117,4,14);\n" +
				"INSERT INTO menu VALUES(18,18,18,118,5,16);\n" +
				"INSERT INTO menu VALUES(19,19,19,119,6,18);\n" +
				"INSERT INTO menu VALUES(20,20,20,120,7,20);\n" +
				"INSERT INTO menu VALUES(21,21,21,121,1,8);\n" +
				"INSERT INTO menu VALUES(22,22,22,122,10,11);\n" +
				"INSERT INTO menu VALUES(23,23,23,123,12,13);\n" +
				"INSERT INTO menu VALUES(24,24,24,124,14,15);\n" +
				"INSERT INTO menu VALUES(25,25,25,125,16,17);\n" +
				"INSERT INTO menu VALUES(26,26,26,126,18,19);\n" +
				"INSERT INTO menu VALUES(27,27,27,127,20,21);\n" +
				"INSERT INTO menu VALUES(28,28,28,128,9,2);")
						.split(";"); 
	}
	
	/**
	 * Returns eleven positional rows for krasota, _id 1 to 11, matching the ids that
	 * addPlan_krasota and addGoal_krasota refer to. Each row sets is_urok 1 and is_read 0
	 * explicitly.
	 */
	public static String[] addKrasota(){
		// The lesson file names do not follow _id: ids 1 to 11 point at 1, 3, 4, 7, 8, 9, 13, 16,
		// 17, 18 and 19. Only row 1 has text; the other ten store SQL NULL there. The literal ends
		// with ";\n", so the array holds eleven statements and a trailing "\n".
		return 	("INSERT INTO \"krasota\" VALUES(1,'Стакан воды','Стакан воды','1.html','1_pro.html',1,0);\n" +
				"INSERT INTO \"krasota\" VALUES(2,'Умывание овсянкой',NULL,'3.html','3_pro.html',1,0);\n" +
				"INSERT INTO \"krasota\" VALUES(3,'Лед для лица',NULL,'4.html','4_pro.html',1,0);\n" +
				"INSERT INTO \"krasota\" VALUES(4,'Антицеллюлитный массаж',NULL,'7.html','7_pro.html',1,0);\n" +
				"INSERT INTO \"krasota\" VALUES(5,'Антицеллюлитный крем',NULL,'8.html','8_pro.html',1,0);\n" +
				"INSERT INTO \"krasota\" VALUES(6,'Скраб',NULL,'9.html','9_pro.html',1,0);\n" +
				"INSERT INTO \"krasota\" VALUES(7,'Маска из глины',NULL,'13.html','13_pro.html',1,0);\n" +
				"INSERT INTO \"krasota\" VALUES(8,'Маска для лица',NULL,'16.html','16_pro.html',1,0);\n" +
				"INSERT INTO \"krasota\" VALUES(9,'Антицеллюлитное обертывание',NULL,'17.html','17_pro.html',1,0);\n" +
				"INSERT INTO \"krasota\" VALUES(10,'Уход за ногтями',NULL,'18.html','18_pro.html',1,0);\n" +
				"INSERT INTO \"krasota\" VALUES(11,'Маска для волос',NULL,'19.html','19_pro.html',1,0);\n")
				.split(";");
	}

	/**
	 * Returns the four groups, _id 1 to 4, in positional form. These are the id_group values that
	 * addPrize uses for its 15 prizes: group 1 for prizes 1 to 5, group 2 for 6 to 9, group 3 for
	 * 10 to 12 and group 4 for 13 to 15.
	 */
	public static String[] addGroups() {
		// The literal ends at the last ';' with no newline, so split returns exactly four
		// elements, and only the first lacks a leading "\n". Because _id is given explicitly,
		// running these again in the same database fails on the key.
		return ("INSERT INTO \"groups\" VALUES(1,'Счастливая ферма');\n" +
				"INSERT INTO \"groups\" VALUES(2,'Пасхальный кролик Бо');\n" +
				"INSERT INTO \"groups\" VALUES(3,'Кулинарное вдохновение');\n" +
				"INSERT INTO \"groups\" VALUES(4,'Свежесть во всем');")
						.split(";");
	}
	
	/**
	 * Returns 31 rows that link goals 1 to 9 to krasota ids, with positional columns _id, id_goal
	 * and id_krasota. The literal ends at its last ';', so the array has 31 elements.
	 */
	public static String[] addGoal_krasota() {
		// Every goal includes krasota 1, and goals 8 and 9 have nothing else. Goals 1, 2 and 3
		// each link to 1, 4, 5, 6 and 9. Goal 7 links to the same five ids, with 9 stored before
		// 6. Goal 4 links to 1, 2, 3, 7 and 8, goal 5 to 1 and 11, and goal 6 to 1 and 10.
		return ("INSERT INTO \"goal_krasota\" VALUES(1,1,1);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(2,1,4);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(3,1,5);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(4,1,6);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(5,1,9);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(6,2,1);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(7,2,4);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(8,2,5);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(9,2,6);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(10,2,9);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(11,3,1);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(12,3,4);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(13,3,5);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(14,3,6);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(15,3,9);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(16,4,1);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(17,4,2);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(18,4,3);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(19,4,7);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(20,4,8);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(21,5,1);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(22,5,11);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(23,6,1);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(24,6,10);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(25,7,1);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(26,7,4);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(27,7,5);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(28,7,9);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(29,7,6);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(30,8,1);\n" +
				"INSERT INTO \"goal_krasota\" VALUES(31,9,1);")
				.split(";");
	}
	
	/**
	 * Returns nine positional goal rows, _id 1 to 9, which are the id_goal values used in
	 * addGoal_krasota. Each row sets active to 1 explicitly, overriding the column default of 0.
	 */
	public static String[] addGoal() {
		// The literal ends with ";\n", so split returns the nine statements followed by a lone
		// "\n" element.
		return ("INSERT INTO \"goal\" VALUES(1,'Снижение веса',1);\n" +
				"INSERT INTO \"goal\" VALUES(2,'Борьба с целлюлитом',1);\n" +
				"INSERT INTO \"goal\" VALUES(3,'Борьба с растяжками',1);\n" +
				"INSERT INTO \"goal\" VALUES(4,'Уход за лицом',1);\n" +
				"INSERT INTO \"goal\" VALUES(5,'Уход за волосами',1);\n" +
				"INSERT INTO \"goal\" VALUES(6,'Уход за ногтями',1);\n" +
				"INSERT INTO \"goal\" VALUES(7,'Стройная талия',1);\n" +
				"INSERT INTO \"goal\" VALUES(8,'Подтянутая попа',1);\n" +
				"INSERT INTO \"goal\" VALUES(9,'Тонус мышц',1);\n")
						.split(";");
	}
	
	/**
	 * Returns the 15 prize rows. Each names eleven columns and leaves the rest to their defaults,
	 * so is_success, is_show and is_pro start at 0, bal at 0 and date at the insert time. The tip
	 * values fall into four groups: 1 on prizes 1 to 5, 6 on 6 to 9, 2 on 10 to 12 and 3 on 13 to
	 * 15. dop_int holds the day count in each title, such as 5 for the five-day prize. dop is '3'
	 * on the tip-6 prizes and NULL on all the others.
	 */
	public static String[] addPrize(){
		// Several statements share one piece of the literal, joined as "');INSERT", and split
		// still separates them at each ';'. Blank lines between statements become leading "\n" or
		// "\n\n" on the next element. The closing "'); " leaves a final element that is a single
		// space, so the array holds 15 statements followed by " ". Each statement's column list
		// continues across a "\n" inside the statement, which SQL reads as whitespace.
		return 	("INSERT INTO prize(_id ,tip, title, img_activ, dop, dop_int, \"table\",  pod_prize, id_group, title_list, note)\n" +
				"VALUES(1, 1,'1 день с Магги СИТ 30','maggie_prize_main_newbie_02', NULL, 1, NULL,'1 день в Магги СИТ 30',1,'Новичок','Твоя первая награда! Получить ее можно после установки приложения и первого перехода в меню «Мой план».');\n" +
				"\n" +
				"INSERT INTO prize(_id ,tip, title, img_activ, dop, dop_int, \"table\",  pod_prize, id_group, title_list, note)\n" +
				"VALUES(2, 1,'2 день с Магги СИТ 30','maggie_prize_main_return_02', NULL, 2, NULL,'2 день в Магги СИТ 30',1,'Утенок Флокки','Мы рады, что ты снова с нами! Награда выдается за возврат в приложение и повторный переход в меню «План» на следующий день после установки приложения.');\n" +
				"\n" +
				"INSERT INTO prize(_id ,tip, title, img_activ, dop, dop_int, \"table\",  pod_prize, id_group, title_list, note)\n" +
				"VALUES(3, 1,'5 день с Магги СИТ 30','maggie_prize_main_5_days_02', NULL, 5, NULL,'5 день в Магги СИТ 30',1,'Цыпленок Зи','Награда активируется при возвращении в приложение и переходе в меню «Мой план» в течение 5 дней подряд.');\n" +
				"\n" +
				"INSERT INTO prize(_id ,tip, title, img_activ, dop, dop_int, \"table\",  pod_prize, id_group, title_list, note)\n" +
				"VALUES(4, 1,'10 день с Магги СИТ 30','maggie_prize_main_10_days_02', NULL, 10, NULL,'10 день в Магги СИТ 30',1,'Веселый петушок','Награда активируется при возвращении в приложение и переходе в меню «Мой план» в течение 10 дней подряд.');\n" +
				"\n" +
				"INSERT INTO prize(_id ,tip, title, img_activ, dop, dop_int, \"table\",  pod_prize, id_group, title_list, note)\n" +
				"VALUES(5, 1,'20 день с Магги СИТ 30','maggie_prize_main_15_days_02', NULL, 20, NULL,'20 день в Магги СИТ 30',1,'Божья коровка','Награда активируется при возвращении в приложение и переходе в меню «Мой план» в течение 20 дней подряд. ');INSERT INTO prize(_id ,tip, title, img_activ, dop, dop_int, \"table\",  pod_prize, id_group, title_list, note)\n" +
				"VALUES(6, 6,'3 дня выполнены все задания','maggie_prize_bunny_easter_02', '3', 3, NULL,'3 дня выполнение плана',2,'Хороший день','Награда активируется после выполнения всех заданий меню «Мой план» в течение 3 дней подряд.');INSERT INTO prize(_id ,tip, title, img_activ, dop, dop_int, \"table\",  pod_prize, id_group, title_list, note)\n" +
				"VALUES(7, 6,'5 дней выполнены все задания','maggie_prize_bunny_dream_02', '3', 5, NULL,'5 дней выполнение плана',2,'Сладкие сны','Награда активируется после выполнения всех заданий меню «Мой план» в течение 5 дней подряд.');\n" +
				"\n" +
				"INSERT INTO prize(_id ,tip, title, img_activ, dop, dop_int, \"table\",  pod_prize, id_group, title_list, note)\n" +
				"VALUES(8, 6,'7 дней выполнены все задания','maggie_prize_bunny_first_02', '3', 7, NULL,'7 дней выполнение плана',2,'Приятная неожиданность','Награда активируется после выполнения всех заданий меню «Мой план» в течение 7 дней подряд.');\n" +
				"\n" +
				"INSERT INTO prize(_id ,tip, title, img_activ, dop, dop_int, \"table\",  pod_prize, id_group, title_list, note)\n" +
				"VALUES(9, 6,'12 дней выполнены все задания','maggie_prize_bunny_cute_02', '3', 12, NULL,'12 дней выполнение плана',2,'Зеленое настроение','Награда активируется после выполнения всех заданий меню «Мой план» в течение 12 дней подряд.'); INSERT INTO prize(_id ,tip, title, img_activ, dop, dop_int, \"table\",  pod_prize, id_group, title_list, note)\n" +
				"VALUES(10, 2,'1 день отмечен завтрак все галочки','maggie_prize_cuisine_star_02', NULL, 1, NULL,'Завтрак 1 дня', 3,'Звездный завтрак','Награда активируется после выполнения задания «Завтрак» меню «Мой план» 1 дня программы.');\n" +
				"\n" +
				"INSERT INTO prize(_id ,tip, title, img_activ, dop, dop_int, \"table\",  pod_prize, id_group, title_list, note)\n" +
				"VALUES(11, 2,'5 дней отмечен завтрак все галочки','maggie_prize_cuisine_sky_02', NULL, 5, NULL,'Завтрак 5 дней', 3,'Облачный сюрприз','Награда активируется после выполнения задания «Завтрак» меню «Мой план» 5 дней программы.');\n" +
				"\n" +
				"INSERT INTO prize(_id ,tip, title, img_activ, dop, dop_int, \"table\",  pod_prize, id_group, title_list, note)\n" +
				"VALUES(12, 2,'10 дней отмечен завтрак все галочки','maggie_prize_cuisine_flower_02', NULL, 10, NULL,'Завтрак 10 дней', 3,'Цветочная фантазия','Награда активируется после выполнения задания «Завтрак» меню «Мой план» 10 дней программы.');\n" +
				"\n" +
				"\n" +
				"INSERT INTO prize(_id ,tip, title, img_activ, dop, dop_int, \"table\",  pod_prize, id_group, title_list, note)\n" +
				"VALUES(13, 3,'2 дня отмечены галочками обед','maggie_prize_juices_strawberry_02', NULL, 2, NULL,'Обед на 2 дня съеден!', 4,'Клубничный сок','Награда активируется после выполнения задания «Обед» меню «Мой план» 2 дня программы.');\n" +
				"\n" +
				"\n" +
				"INSERT INTO prize(_id ,tip, title, img_activ, dop, dop_int, \"table\",  pod_prize, id_group, title_list, note)\n" +
				"VALUES(14, 3,'6 дней отмечены галочками обед','maggie_prize_juices_watermelon_02', NULL, 6, NULL,'Обед на 6 дней съеден!', 4,'Тайский арбуз','Награда активируется после выполнения задания «Обед» меню «Мой план» 6 дней программы.');\n" +
				"\n" +
				"INSERT INTO prize(_id ,tip, title, img_activ, dop, dop_int, \"table\",  pod_prize, id_group, title_list, note)\n" +
				"VALUES(15, 3,'14 дней отмечены галочками обед','maggie_prize_juices_pear_02', NULL, 14, NULL,'Обед на 14 дней съеден!', 4,'Груша Анжу','Награда активируется после выполнения задания «Обед» меню «Мой план» 14 дней программы.'); ")
				.split(";");
	}
	
}
