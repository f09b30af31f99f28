#!/usr/bin/env python3
"""Replacement of the app's server (Api.BASE_URL), for running and testing the app on this machine.

It serves the endpoints of frame/net/Api.java that the app's screens reach through NetClient, with
answers shaped as the app's beans read them: {"code": 200, "msg": ..., "data": ...}; a refused request answers another
code with its message, and a request that needs a login and carries no known token answers 401.
It keeps its state (users, tokens, SMS codes, accounts, withdrawals) in memory while it runs.
It also stands in for the SMS gateway: each code it sends is written to its SMS log (and stderr),
where the person running it reads it. Game lists and texts come from data.json beside it; the
version it offers is a setting (--version-code).

    python3 stubs/server/server.py [--port 8900] [--sms-log target/sms-codes.log] [--version-code 1]

It listens on 127.0.0.1 and prints "listening on http://127.0.0.1:PORT/" once it is ready. Start
the app with -Dapi.base.url=http://127.0.0.1:PORT/ to point it here.
"""
import argparse
import email.parser
import json
import os
import random
import secrets
import sys
import threading
import time
from datetime import date, datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))


class Store:
    """All the server's state, behind one lock."""

    def __init__(self, data, sms_log, version_code, upload_dir, version_file=None):
        self.lock = threading.Lock()
        self.data = data
        self.sms_log = sms_log
        self.version_code = version_code
        self.version_file = version_file
        self.upload_dir = upload_dir
        self.users = {}          # id -> user
        self.tokens = {}         # token -> user id
        self.sms = {}            # phone -> code sent last
        self.verified = set()    # phones whose code was checked, for the next login step
        self.identities = {}     # "wx:<unionid>" / "qq:<unionid>" -> user id
        self.next_id = 10001

    # ---- users
    def user_by_phone(self, phone):
        return next((u for u in self.users.values() if phone and u["phone"] == phone), None)

    def user_by_code(self, code):
        return next((u for u in self.users.values() if code and u["inviteCode"] == code), None)

    def create_user(self, phone):
        uid = self.next_id
        self.next_id += 1
        user = {"id": uid, "phone": phone, "nickName": "用户" + (phone[-4:] or str(uid)), "avatar": "", "gender": "0",
                "birthday": "", "intro": "", "inviteCode": "", "inviterId": 0,
                "balance": 0.0, "income": [], "receivedDate": "", "coinLog": [],
                "incomeLog": [], "accounts": [], "extracts": [], "joined": time.time()}
        self.users[uid] = user
        return user

    def issue_token(self, user):
        token = secrets.token_hex(16)
        self.tokens[token] = user["id"]
        return {"token": token, "userId": str(user["id"]),
                "expireTime": (datetime.now() + timedelta(days=30)).strftime("%Y-%m-%d %H:%M:%S")}

    def bind_identity(self, kind, key, user):
        if key:
            self.identities["%s:%s" % (kind, key)] = user["id"]

    def identity_user(self, kind, key):
        uid = self.identities.get("%s:%s" % (kind, key)) if key else None
        return self.users.get(uid)

    def has_identity(self, user, kind):
        return any(k.startswith(kind + ":") and v == user["id"] for k, v in self.identities.items())

    # ---- SMS codes
    def send_code(self, phone):
        code = "%06d" % random.randint(0, 999999)
        self.sms[phone] = code
        line = "%s SMS to %s: your code is %s\n" % (datetime.now().strftime("%Y-%m-%d %H:%M:%S"), phone, code)
        os.makedirs(os.path.dirname(os.path.abspath(self.sms_log)), exist_ok=True)
        with open(self.sms_log, "a", encoding="utf-8") as f:
            f.write(line)
        sys.stderr.write(line)
        return code

    def code_ok(self, phone, code):
        """The code sent to the phone (used once), or "" after the phone's code was checked."""
        if code and self.sms.get(phone) == code:
            del self.sms[phone]
            return True
        if not code and phone in self.verified:
            self.verified.discard(phone)
            return True
        return False

    # ---- money: the balance is in yuan, and coins are the same money in thousandths (1000 = 1 yuan)
    def income_on(self, user, day):
        return round(sum(i["money"] for i in user["income"] if i["date"] == day.isoformat()), 2)

    def add_income(self, user, money, details):
        """Income waits until the user receives it (coin/receive), then goes to the balance."""
        user["income"].insert(0, {"date": date.today().isoformat(), "money": money, "received": False})
        user["incomeLog"].insert(0, {"id": len(user["incomeLog"]) + 1, "chg": "+%.2f" % money, "details": details,
                                     "createTime": now(), "coin": 0, "money": int(round(money * 100))})

    def add_coins(self, user, coins, details):
        user["balance"] = round(user["balance"] + coins / 1000.0, 2)
        user["coinLog"].insert(0, {"id": len(user["coinLog"]) + 1, "chg": "+%d" % coins, "details": details,
                                   "createTime": now(), "coin": coins, "money": 0})



def now():
    return datetime.now().strftime("%Y-%m-%d %H:%M:%S")


def ok(data=None, msg="成功"):
    return {"code": 200, "msg": msg, "data": data}


def fail(msg, code=400):
    return {"code": code, "msg": msg}


def page(items, q):
    """One page of a list as the list beans read it: count of all, lists of this page."""
    num = max(int(q.get("pageNum", 1)), 1)
    size = max(int(q.get("pageSize", 10)), 1)
    return {"count": len(items), "lists": items[(num - 1) * size:num * size]}


def is_mobile(phone):
    return isinstance(phone, str) and len(phone) == 11 and phone.isdigit() and phone[0] == "1"


def public_user(u):
    return {"id": str(u["id"]), "phonenumber": u["phone"], "avatar": u["avatar"], "nickName": u["nickName"],
            "gender": u["gender"], "birthday": u["birthday"], "inviteCode": u["inviteCode"],
            "userIntro": u["intro"], "money": round(u["balance"], 2)}


# ---------------------------------------------------------------- endpoints without a login

def send_sms(s, q, body, user):
    phone = q.get("phonenumber", "")
    if not is_mobile(phone):
        return fail("请输入正确格式的手机号")
    s.send_code(phone)
    return ok({"code_id": phone}, "验证码已发送")


def check_code(s, q, body, user):
    phone = body.get("phone", "")
    if not body.get("code") or s.sms.get(phone) != body.get("code"):
        return fail("验证码错误")
    del s.sms[phone]
    s.verified.add(phone)
    return ok(None, "验证成功")


def login(s, q, body, user):
    phone = body.get("loginName", "")
    if not is_mobile(phone):
        return fail("请输入正确格式的手机号")
    if not s.code_ok(phone, body.get("code", "")):
        return fail("验证码错误")
    u = s.user_by_phone(phone) or s.create_user(phone)
    s.bind_identity("wx", body.get("weixinCode"), u)
    return ok(s.issue_token(u), "登录成功")


def oauth_identity(s, body, u):
    kind = "qq" if body.get("oauth_type") == "qq" else "wx"
    s.bind_identity(kind, body.get("unionid") or body.get("openid"), u)
    if body.get("nickname"):
        u["nickName"] = body["nickname"]
    if body.get("avatar"):
        u["avatar"] = body["avatar"]


def bind_oauth(s, q, body, user):
    phone = body.get("phone", "")
    if not s.code_ok(phone, body.get("code", "")):
        return fail("验证码错误")
    u = s.user_by_phone(phone) or s.create_user(phone)
    oauth_identity(s, body, u)
    return ok(s.issue_token(u), "绑定成功")


def oauth_login(s, q, body, user):
    kind = "qq" if body.get("oauth_type") == "qq" else "wx"
    u = s.identity_user(kind, body.get("unionid")) or s.identity_user(kind, body.get("openid"))
    if not u:
        u = s.create_user("")
        s.bind_identity(kind, body.get("unionid") or body.get("openid"), u)
    return ok(s.issue_token(u), "登录成功")


def oauth_check(s, q, body, user):
    """result 1: log in; 2: the phone has no account; 3: the identity is another phone's, move it."""
    u = s.user_by_phone(body.get("phone", ""))
    if not u:
        return ok({"result": 2})
    kind = "qq" if body.get("oauth_type", "").startswith("qq") else "wx"
    owner = s.identity_user(kind, body.get("key"))
    if owner and owner["id"] != u["id"]:
        s.verified.add(u["phone"])
        return ok({"result": 3})
    s.bind_identity(kind, body.get("key"), u)
    s.verified.add(u["phone"])
    return ok({"result": 1})


def change_phone(s, q, body, user):
    phone = body.get("phone", "")
    if not s.code_ok(phone, body.get("code", "")):
        return fail("验证码错误")
    u = s.user_by_phone(phone) or s.create_user(phone)
    for key, uid in list(s.identities.items()):
        if key.split(":", 1)[1] == body.get("unionid"):
            s.identities[key] = u["id"]
    return ok(s.issue_token(u), "换绑成功")


def is_phone_reg(s, q, body, user):
    u = s.user_by_phone(body.get("phone", ""))
    wx = 1 if u and s.has_identity(u, "wx") else 0
    qq = 1 if u and s.has_identity(u, "qq") else 0
    return ok({"is_reg": 1 if u else 0, "is_checked": wx, "app_wx_bind": wx, "app_qq_bind": qq})


def wx_login(s, q, body, user):
    """The WeChat code stands for the WeChat account here; one with no phone gets no token."""
    code = body.get("weixinCode", "")
    if not code:
        return fail("微信授权失败")
    u = s.identity_user("wx", code)
    if not u:
        return ok({"token": None}, "请绑定手机号")
    t = s.issue_token(u)
    return ok({"token": t["token"], "userId": u["id"]}, "登录成功")


def current_version(s):
    """--version-file, read at each request, so the offered version can change while it runs."""
    if s.version_file and os.path.isfile(s.version_file):
        with open(s.version_file, encoding="utf-8") as f:
            return int(f.read().strip() or s.version_code)
    return s.version_code


def check_update(s, q, body, user):
    code = current_version(s)
    return ok({"version_name": "1.0.%d" % code, "build": str(code), "code": str(code),
               "note": "新版本", "status": "1", "versionType": "1", "mode": 0,
               "path": "http://127.0.0.1:%d/download/app.apk" % s.port})


def desc_info(s, q, body, user):
    text = s.data["desc"].get(q.get("code", ""))
    if text is None:
        return fail("没有这段说明")
    return ok({"content": text.replace("{base}", "http://127.0.0.1:%d/" % s.port), "status": 1})


def game_list(name):
    def handler(s, q, body, user):
        return ok(page(s.data["games"][name], q))
    return handler


# ---------------------------------------------------------------- the logged-in user's own data

def user_info(s, q, body, u):
    return ok(public_user(u))


def user_update(s, q, body, u):
    if "nickName" in body and not body["nickName"].strip():
        return fail("昵称不能为空")
    for key in ("avatar", "nickName", "intro", "gender", "birthday"):
        if key in body:
            u[key] = body[key]
    return ok(None, "修改成功")


def logout(s, q, body, u):
    for token, uid in list(s.tokens.items()):
        if uid == u["id"]:
            del s.tokens[token]
    return ok(None, "已退出登录")


def coin_total(s, q, body, u):
    pending = sum(e["money"] for e in u["extracts"] if e["extractStatus"] == 0)
    return ok({"coin": int(round(u["balance"] * 1000)), "balance": round(u["balance"], 2),
               "extract": int(round(pending * 1000))})


def two_days(s, q, body, u):
    today = date.today()
    return ok({"today": "%.2f" % s.income_on(u, today),
               "yesterday": "%.2f" % s.income_on(u, today - timedelta(days=1)),
               "received": 1 if u["receivedDate"] == today.isoformat() else 0})


def coin_receive(s, q, body, u):
    """The income not yet received moves to the balance, once a day."""
    today = date.today().isoformat()
    if u["receivedDate"] == today:
        return fail("今日收益已领取")
    waiting = [i for i in u["income"] if not i["received"]]
    amount = round(sum(i["money"] for i in waiting), 2)
    if amount <= 0:
        return fail("暂无可领取的收益")
    for i in waiting:
        i["received"] = True
    u["receivedDate"] = today
    s.add_coins(u, int(round(amount * 1000)), "收益领取")
    return ok({"money": amount}, "成功领取%.2f元" % amount)


def coin_list(s, q, body, u):
    return ok(page(u["coinLog"], q))


def income_list(s, q, body, u):
    return ok(page(u["incomeLog"], q))


def income_ranking(s, q, body, u):
    users = sorted(s.users.values(), key=lambda x: -sum(i["money"] for i in x["income"]))
    lists = [{"nickName": x["nickName"], "avatar": x["avatar"], "income": round(sum(i["money"] for i in x["income"]), 2)}
             for x in users[:20]]
    return ok({"count": len(lists), "lists": lists})


def bind_account(s, q, body, u):
    if not body.get("account") or not body.get("name"):
        return fail("请填写完整的账号和姓名")
    acc = {"id": len(u["accounts"]) + 1 + u["id"] * 100, "account": body["account"], "name": body["name"],
           "type": int(body.get("type", 2))}
    u["accounts"] = [a for a in u["accounts"] if a["type"] != acc["type"]] + [acc]
    return ok(None, "绑定成功")


def get_accounts(s, q, body, u):
    return ok({"count": len(u["accounts"]), "number": len(u["accounts"]), "lists": u["accounts"]})


def extract_apply(s, q, body, u):
    """applyExtractMoney is in fen, and the record keeps it so; the balance is in yuan and must cover it."""
    cents = int(body.get("applyExtractMoney", 0))
    account = next((a for a in u["accounts"] if a["id"] == int(body.get("extractAccountId", 0))), None)
    if cents <= 0:
        return fail("请输入提现金额")
    if not account:
        return fail("请先绑定提现账号")
    money = cents / 100.0
    if money > u["balance"] + 1e-9:
        return fail("余额不足")
    u["balance"] = round(u["balance"] - money, 2)
    u["extracts"].insert(0, {"id": len(u["extracts"]) + 1, "money": money, "applyExtractMoney": cents,
                             "createTime": now(), "applyTime": now(), "add_time": now(), "extractStatus": 0,
                             "statusStr": "审核中", "extractAccountName": account["name"],
                             "extractAccount": account["account"], "extractAccountType": str(account["type"]),
                             "extractNo": "TX%d%04d" % (u["id"], len(u["extracts"]) + 1)})
    return ok({"balance": u["balance"]}, "提现申请已提交")


def extract_list(s, q, body, u):
    return ok(page(u["extracts"], q))


def bind_inviter(s, q, body, u):
    """An inviter's code or phone, or the platform's code; the user gets an own code once bound."""
    code = body.get("inviteCode", "")
    platform = code == s.data["platform_invite_code"]
    inviter = None if platform else s.user_by_code(code) or s.user_by_phone(code)
    if not inviter and not platform:
        return fail("邀请码不存在")
    if inviter and inviter["id"] == u["id"]:
        return fail("不能填写自己的邀请码")
    if u["inviteCode"]:
        return fail("已经填写过邀请码")
    u["inviteCode"] = "WD%06d" % u["id"]
    rewards = s.data["rewards"]
    s.add_coins(u, rewards["new_person_coin"], "新人奖励")
    if inviter:
        u["inviterId"] = inviter["id"]
        s.add_income(inviter, rewards["invite_income"], "邀请好友 " + u["nickName"])
    return ok(None, "填写成功，获得%d金币" % rewards["new_person_coin"])


def invite_info(s, q, body, u):
    return ok({"inviteCode": u["inviteCode"], "content": s.data["desc"]["SHARE_TEXT"] % u["inviteCode"],
               "url": "http://127.0.0.1:%d/invite?code=%s" % (s.port, u["inviteCode"])})


def inviter_info(s, q, body, u):
    inviter = s.users.get(u["inviterId"])
    if not inviter:
        return ok({"userId": 0})
    return ok({"userId": inviter["id"], "userNickName": inviter["nickName"], "userAvatar": inviter["avatar"],
               "userGender": inviter["gender"]})


def sub_users(s, u):
    return [x for x in s.users.values() if x["inviterId"] == u["id"]]


def sublist(s, q, body, u):
    return ok(page([{"id": x["id"], "nickName": x["nickName"], "avatar": x["avatar"], "gender": x["gender"],
                     "birthday": x["birthday"], "intro": x["intro"]} for x in sub_users(s, u)], q))


def sub_count(s, q, body, u):
    return ok({"count": len(sub_users(s, u))})


def binding_wx(s, q, body, u):
    code = body.get("weixinCode", "")
    if not code:
        return fail("微信授权失败")
    owner = s.identity_user("wx", code)
    if owner and owner["id"] != u["id"]:
        return fail("该微信已绑定其他账号")
    s.bind_identity("wx", code, u)
    return ok(None, "绑定成功")


OPEN = {
    ("GET", "api/login/send_sms"): send_sms,
    ("POST", "api/pub/sms/checkCode"): check_code,
    ("POST", "api/login"): login,
    ("POST", "api/user/login/bindOauth"): bind_oauth,
    ("POST", "api/user/login/oauthLogin"): oauth_login,
    ("POST", "api/user/oauthcheck"): oauth_check,
    ("POST", "api/user/login/changePhone"): change_phone,
    ("POST", "api/user/isPhoneReg"): is_phone_reg,
    ("POST", "api/login/weixin"): wx_login,
    ("GET", "api/app/version"): check_update,
    ("GET", "api/desc/info"): desc_info,
    ("GET", "api/whdy_game/recommends"): game_list("recommends"),
    ("GET", "api/whdy_game/fast_earn"): game_list("fast_earn"),
    ("GET", "api/whdy_game/discover"): game_list("discover"),
}

LOGGED_IN = {
    ("GET", "api/user/info"): user_info,
    ("POST", "api/user/update"): user_update,
    ("GET", "api/logout"): logout,
    ("GET", "api/user/coin/total"): coin_total,
    ("GET", "api/user/income/two_days"): two_days,
    ("GET", "api/user/coin/receive"): coin_receive,
    ("GET", "api/user/coin/list"): coin_list,
    ("GET", "api/user/income/list"): income_list,
    ("GET", "api/user/income/ranking"): income_ranking,
    ("POST", "api/user/extract/bind_account"): bind_account,
    ("GET", "api/user/extract/get_accounts"): get_accounts,
    ("POST", "api/user/extract/apply"): extract_apply,
    ("GET", "api/user/extract/list"): extract_list,
    ("POST", "api/user/relationship/bind_inviter"): bind_inviter,
    ("GET", "api/user/relationship/invite_info"): invite_info,
    ("GET", "api/user/relationship/inviter_info"): inviter_info,
    ("GET", "api/user/relationship/sublist"): sublist,
    ("GET", "api/user/relationship/sub_count"): sub_count,
    ("POST", "api/user/binding_weixin_login"): binding_wx,
}


class Handler(BaseHTTPRequestHandler):
    store = None

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.address_string(), fmt % args))

    def do_GET(self):
        self.handle_request("GET")

    def do_POST(self):
        self.handle_request("POST")

    def handle_request(self, method):
        s = self.store
        url = urlparse(self.path)
        path = url.path.strip("/")
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        if method == "GET" and path.startswith("files/"):
            return self.send_file(os.path.join(s.upload_dir, os.path.basename(path)))
        if method == "GET" and path.startswith("images/"):
            return self.send_file(os.path.join(HERE, "images", os.path.basename(path)))
        if method == "GET" and path == "download/app.apk":
            return self.send_bytes(release_package(current_version(s)))
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        with s.lock:
            user = s.users.get(s.tokens.get(self.headers.get("token", "")))
            if method == "POST" and path == "api/upload/image":
                return self.send_json(self.upload(raw) if user else fail("请先登录", 401))
            try:
                body = json.loads(raw.decode("utf-8")) if raw else {}
            except ValueError:
                return self.send_json(fail("请求格式错误"))
            handler = OPEN.get((method, path))
            if handler:
                return self.send_json(handler(s, q, body, user))
            handler = LOGGED_IN.get((method, path))
            if handler:
                return self.send_json(handler(s, q, body, user) if user else fail("请先登录", 401))
        self.send_error(404)

    def upload(self, raw):
        """Keeps the multipart "file" part and answers the url it is served at."""
        head = ("Content-Type: %s\r\n\r\n" % self.headers.get("Content-Type", "")).encode("latin-1")
        message = email.parser.BytesParser().parsebytes(head + raw)
        part = next((p for p in message.walk() if p.get_param("name", header="content-disposition") == "file"), None)
        if part is None or not part.get_filename():
            return fail("没有上传文件")
        name = "%s_%s" % (secrets.token_hex(4), os.path.basename(part.get_filename()))
        os.makedirs(self.store.upload_dir, exist_ok=True)
        with open(os.path.join(self.store.upload_dir, name), "wb") as f:
            f.write(part.get_payload(decode=True))
        return ok({"url": "http://127.0.0.1:%d/files/%s" % (self.store.port, name)}, "上传成功")

    def send_json(self, obj):
        data = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def send_file(self, path):
        if not os.path.isfile(path):
            return self.send_error(404)
        with open(path, "rb") as f:
            self.send_bytes(f.read())

    def send_bytes(self, data):
        self.send_response(200)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def release_package(version):
    """The offered version's package: a zip naming the app and its version (no app is built here)."""
    import io
    import zipfile
    buffer = io.BytesIO()
    with zipfile.ZipFile(buffer, "w") as z:
        z.writestr("AndroidManifest.txt", "package=com.ralnonia.wandeduo\nversionCode=%d\n" % version)
        z.writestr("release-notes.txt", "玩得多 1.0.%d\n" % version)
    return buffer.getvalue()


def main():
    parser = argparse.ArgumentParser(description=__doc__.split("\n")[0])
    parser.add_argument("--port", type=int, default=8900)
    parser.add_argument("--sms-log", default="target/sms-codes.log")
    parser.add_argument("--version-code", type=int, default=1)
    parser.add_argument("--upload-dir", default="target/uploads")
    parser.add_argument("--version-file", help="a file holding the version code; read at each request")
    args = parser.parse_args()
    with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
        data = json.load(f)
    store = Store(data, args.sms_log, args.version_code, args.upload_dir, args.version_file)
    Handler.store = store
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    store.port = server.server_address[1]
    print("listening on http://127.0.0.1:%d/" % store.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
