#!/bin/sh
# Rebuilds src/main/assets/Data.zip (holding Data.db) from src/main/assets/schema.sql.
set -e
cd "$(dirname "$0")/.."
python3 - <<'PY'
import os, sqlite3, tempfile, zipfile
assets = "src/main/assets"
with tempfile.TemporaryDirectory() as tmp:
    db = os.path.join(tmp, "Data.db")
    con = sqlite3.connect(db)
    con.executescript(open(os.path.join(assets, "schema.sql"), encoding="utf-8").read())
    con.execute("PRAGMA user_version = 1")  # DBHandler opens version 1
    con.commit()
    con.close()
    with zipfile.ZipFile(os.path.join(assets, "Data.zip"), "w", zipfile.ZIP_DEFLATED) as z:
        info = zipfile.ZipInfo("Data.db", (1980, 1, 1, 0, 0, 0))  # fixed date: same bytes each run
        info.compress_type = zipfile.ZIP_DEFLATED
        z.writestr(info, open(db, "rb").read())
PY
