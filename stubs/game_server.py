#!/usr/bin/env python3
"""Stand-in for the game server, which can't be had here: serves every endpoint the app calls under
/game/ from its own state in memory, with the placeholder game pages, icons and uploaded pictures.

    python3 stubs/game_server.py [port]    (default 8080, on 127.0.0.1)
"""
import email.parser, email.policy, json, os, sys, urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
GAMES = {"bubble": "شلیک حباب", "ladders": "مار و پله", "cards": "بازی کارت‌ها", "snake": "مار نئونی",
         "tictactoe": "بازی دوز", "maze": "هزارتوی نئونی", "tanks": "نبرد تانک‌ها"}
PAGE = """<!doctype html><html dir="rtl"><meta charset="utf-8"><body>
<h1>%s</h1>
<input id="score" type="number" value="100"><button onclick="Android.saveScore(+score.value)">ثبت امتیاز</button>
</body></html>"""
users, reports, uploads = {}, [], {}


def error(message):
    return {"status": "error", "message": message}


def pick(user, keys="id full_name phone score coins profile_pic"):
    return {k: user[k] for k in keys.split()}


def register(f, host):
    if not all(f.get(k) for k in ("phone", "username", "full_name", "password")):
        return error("همهٔ فیلدها را پر کنید")
    if any(u["phone"] == f["phone"] for u in users.values()):
        return error("این شماره قبلا ثبت شده است")
    uid = str(len(users) + 1)
    users[uid] = dict(id=uid, phone=f["phone"], username=f["username"], full_name=f["full_name"], password=f["password"],
                      score=0, coins=0, age="", gender="", profile_pic="")
    return {"status": "success", "user": pick(users[uid])}


def login(f, host):
    user = next((u for u in users.values() if u["phone"] == f.get("phone") and u["password"] == f.get("password")), None)
    return {"status": "success", "user": pick(user)} if user else error("شماره یا رمز عبور اشتباه است")


def get_profile(f, host):
    user = users.get(f.get("user_id"))
    if not user:
        return error("کاربر پیدا نشد")
    return {"status": "success", "data": pick(user, "full_name username phone age gender profile_pic")}


def update_profile(f, host):
    user = users.get(f.get("user_id"))
    if not user:
        return error("کاربر پیدا نشد")
    for key in ("full_name", "username", "phone", "age", "gender"):
        user[key] = f.get(key, user[key])
    if f.get("password"):
        user["password"] = f["password"]
    if "profile_pic" in f.files:
        name = "%s_%d.img" % (user["id"], len(uploads) + 1)
        uploads[name] = f.files["profile_pic"]
        user["profile_pic"] = "http://%s/game/uploads/%s" % (host, name)
    return {"status": "success", "message": "پروفایل با موفقیت ذخیره شد"}


def convert_score(f, host):
    user, score, coins = users.get(f.get("user_id")), int(f.get("score", 0)), int(f.get("coins", 0))
    if not user or score <= 0 or user["score"] < score:
        return error("امتیاز کافی نیست")
    user["score"] -= score
    user["coins"] += coins
    return {"status": "success", "score": user["score"], "coins": user["coins"]}


def save_score(f, host):
    user = users.get(f.get("user_id"))
    if not user:
        return error("کاربر پیدا نشد")
    user["score"] += int(f.get("score", 0))
    return {"status": "success", "score": user["score"]}


def get_leaderboard(f, host):
    ranked = sorted(users.values(), key=lambda u: -u["score"])
    return [pick(u, "full_name score profile_pic") for u in ranked]


def send_report(f, host):
    if not f.get("message", "").strip():
        return error("متن پیام خالی است")
    reports.append((f.get("user_id"), f.get("phone"), f["message"]))
    return {"status": "success", "message": "پیام شما ارسال شد"}


ENDPOINTS = {fn.__name__ + ".php": fn for fn in (register, login, get_profile, update_profile, convert_score,
                                                  save_score, get_leaderboard, send_report)}


class Fields(dict):
    """Form or query fields, with the uploaded files of a multipart form by field name."""
    files = None


def parse(handler):
    url = urllib.parse.urlsplit(handler.path)
    fields = Fields(urllib.parse.parse_qsl(url.query))
    fields.files = {}
    body = handler.rfile.read(int(handler.headers.get("Content-Length", 0)))
    ctype = handler.headers.get("Content-Type", "")
    if ctype.startswith("multipart/"):
        message = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
            b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + body)
        for part in message.iter_parts():
            name = part.get_param("name", header="content-disposition")
            if part.get_filename() is not None:
                fields.files[name] = part.get_payload(decode=True)
            else:
                fields[name] = part.get_payload(decode=True).decode()
    else:
        fields.update(urllib.parse.parse_qsl(body.decode()))
    return url.path, fields


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, ctype, data):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        path, fields = parse(self)
        name = path.rsplit("/", 1)[-1]
        if path.startswith("/game/games/") and name[:-5] in GAMES:
            return self.answer(200, "text/html; charset=utf-8", (PAGE % GAMES[name[:-5]]).encode())
        if path.startswith("/game/icons/") and os.path.isfile(os.path.join(HERE, "icons", name)):
            with open(os.path.join(HERE, "icons", name), "rb") as icon:
                return self.answer(200, "image/png", icon.read())
        if path.startswith("/game/uploads/") and name in uploads:
            return self.answer(200, "application/octet-stream", uploads[name])
        self.call(path, fields)

    def do_POST(self):
        self.call(*parse(self))

    def call(self, path, fields):
        endpoint = ENDPOINTS.get(path[len("/game/"):]) if path.startswith("/game/") else None
        if endpoint is None:
            return self.answer(404, "text/plain", b"not found")
        self.answer(200, "application/json", json.dumps(endpoint(fields, self.headers["Host"]), ensure_ascii=False).encode())


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("game server stand-in on http://127.0.0.1:%d/game/" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
