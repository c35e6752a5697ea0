-- Schema of Data.db (shipped zipped as Data.zip; DBHandler creates no tables itself).
CREATE TABLE accounts (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    username TEXT,
    userpk TEXT,
    tdata BLOB,
    fdata BLOB,
    section_1 BLOB,
    section_2 BLOB,
    section_3 BLOB,
    section_4 BLOB,
    section_5 BLOB,
    section_6 BLOB,
    active TEXT DEFAULT '0'
);

CREATE TABLE post (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    photo BLOB,
    caption TEXT,
    send_date TEXT,
    send_time TEXT,
    disable_comment TEXT,
    auto_delete TEXT,
    auto_delete_option TEXT,
    auto_delete_limit_like TEXT,
    notif TEXT,
    useGift TEXT,
    account_id TEXT,
    ping TEXT,
    max_like TEXT,
    media_id TEXT,
    status TEXT DEFAULT '0'
);

CREATE TABLE setting (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    name TEXT,
    value TEXT
);

CREATE TABLE bookmark (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    media_id TEXT
);

CREATE TABLE downloads (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    media_id TEXT,
    file_path TEXT
);

CREATE TABLE autofollow (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    userpk TEXT
);

CREATE TABLE autolike (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    media_id TEXT
);
